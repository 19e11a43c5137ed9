/*
 * Image-load listener for the fragment's ImageLoader2: each successful load switches the target
 * view to FIT_CENTER scaling, so the whole picture fits inside the view, while failed loads leave
 * the view unchanged.
 */
package cn.raldevex.mmbclient.order;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class ImageScaleListener implements ImageLoadListener2 {
    final OrderCommentFragment page;

    ImageScaleListener(OrderCommentFragment page) {
        this.page = page;
    }
    @Override
    public void setCurrentBitmap(ImageView imageView, String url, Bitmap bitmap) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
    @Override
    public void getImageFailed(ImageView imageView, String url) {
    }
}
