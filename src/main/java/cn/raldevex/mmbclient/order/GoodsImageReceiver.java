/*
 * Passes each loaded goods bitmap to the fragment's bgImage and then to cartPanel through
 * setSCGoodsImg; each target is updated only when it is not null.
 */
package cn.raldevex.mmbclient.order;

import android.graphics.Bitmap;

import cn.raldevex.mmbclient.view.BitmapLoadedListener;

class GoodsImageReceiver implements BitmapLoadedListener {
    final GoodsDetailFragment fragment;

    GoodsImageReceiver(GoodsDetailFragment goodsDetailFragment) {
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
