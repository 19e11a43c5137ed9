/*
 * When a goods bitmap finishes loading, puts it into the fragment's bgImage and passes it to
 * cartPanel via setSCGoodsImg, skipping each target that is null.
 */
package cn.raldevex.mmbclient.order;

import android.graphics.Bitmap;

import cn.raldevex.mmbclient.view.BitmapLoadedListener;

class GoodsImageCallback implements BitmapLoadedListener {
    final GoodsDetailFragment fragment;

    GoodsImageCallback(GoodsDetailFragment goodsDetailFragment) {
        this.fragment = goodsDetailFragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap b) {
        if (this.fragment.bgImage != null) {
            this.fragment.bgImage.setImageBitmap(b);
        }
        if (this.fragment.cartPanel != null) {
            this.fragment.cartPanel.setSCGoodsImg(b);
        }
    }
}
