/*
 * Resizes a loaded image view to a width scaled from 800 design units, with the height following
 * the bitmap's aspect ratio. Load failures are ignored.
 */
package cn.raldevex.mmbclient.order;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.imgdownload.ImageLoadListener;
import cn.raldevex.mmbclient.util.ClientUtils;

/** 图片请求回调 */
class ImageSizeListener implements ImageLoadListener {
    final GoodsDetailFragment fragment;

    ImageSizeListener(GoodsDetailFragment goodsDetailFragment) {
        this.fragment = goodsDetailFragment;
    }

    @Override
    public void onImageLoaded(ImageView imageView, ImageView imageView2, Bitmap bitmap, String str) {
        if (imageView != null && bitmap != null) {
            // The cast assumes the image view sits in a LinearLayout; nothing changes when the
            // view, bitmap or params are null.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ClientUtils.scaleWidth(800);
                // Example: a 400x600 bitmap at a scaled width of 720 gives 600*720/400 = 1080.
                // Multiplying before dividing keeps integer precision.
                layoutParams.height = (bitmap.getHeight() * layoutParams.width) / bitmap.getWidth();
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    public void onImageLoadFailed(ImageView imageView, String str) {
    }
}
