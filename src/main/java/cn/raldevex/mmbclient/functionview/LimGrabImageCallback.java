/*
 * Image-load listener for FuncLimGrabView. On success it fits the image, records the view in
 * sharedImageCache and removes its key from pendingImages. Success and failure both pass the key,
 * the view's hash code plus the URL, to loadImage. A null imageView is ignored.
 */
package cn.raldevex.mmbclient.functionview;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

/**
 * 秒杀图片加载回调
 */
class LimGrabImageCallback implements ImageLoadListener2 {
    final FuncLimGrabView view;

    LimGrabImageCallback(FuncLimGrabView view) {
        this.view = view;
    }

    @Override
    public void getImageFailed(ImageView imageView, String imageUrl) {
        if (imageView != null) {
            // The failure path reports the same key as the success path, so the view handles both
            // outcomes under one key.
            this.view.loadImage(imageView.hashCode() + imageUrl);
        }
    }

    @Override
    public void setCurrentBitmap(ImageView imageView, String imageUrl, Bitmap bitmap) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The view is recorded in the view's sharedImageCache under the same key that is
            // removed from pendingImages.
            BitmapResourceCache.putWeakView(imageView, imageView.hashCode() + imageUrl, this.view.sharedImageCache);
            if (this.view.pendingImages != null) {
                this.view.pendingImages.remove(imageView.hashCode() + imageUrl);
            }
            this.view.loadImage(imageView.hashCode() + imageUrl);
        }
    }
}
