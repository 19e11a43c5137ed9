/*
 * Image-load listener for an OrderDetailFragment. When an ImageView receives its bitmap, the
 * listener switches the view to FIT_CENTER scaling. Load failures are ignored, and the bitmap
 * argument itself is not used.
 */
package cn.raldevex.mmbclient.order;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class ImageScaleCallback implements ImageLoadListener2 {

    final OrderDetailFragment fragment;

    ImageScaleCallback(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getImageFailed(ImageView imageView, String url) {
    }

    @Override
    public void setCurrentBitmap(ImageView imageView, String url,
            Bitmap bitmap) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }
}
