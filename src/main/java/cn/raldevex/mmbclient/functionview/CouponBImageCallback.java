/*
 * Image-load listener for FuncCouponBView. On success it fits the bitmap and records the view in
 * weakImageCache. It then removes the view's key from pendingImages and sizes the view to full
 * screen width with the bitmap's aspect ratio. Success and failure both pass the same key to
 * dispatchMessage.
 */
package cn.raldevex.mmbclient.functionview;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

/**
 * 优惠券B图片加载回调
 */
class CouponBImageCallback implements ImageLoadListener2 {
    final FuncCouponBView view;

    CouponBImageCallback(FuncCouponBView view) {
        this.view = view;
    }

    @Override
    public void getImageFailed(ImageView imageView, String imageUrl) {
        if (imageView != null) {
            // The key joins the view's hash code with the URL, so one URL shown in two image views
            // gives two different keys.
            this.view.dispatchMessage(imageView.hashCode() + imageUrl);
        }
    }

    @Override
    public void setCurrentBitmap(ImageView imageView, String imageUrl, Bitmap bitmap) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            BitmapResourceCache.putWeakView(imageView, imageView.hashCode() + imageUrl, this.view.weakImageCache);
            if (this.view.pendingImages != null) {
                this.view.pendingImages.remove(imageView.hashCode() + imageUrl);
            }
            // 按图片宽高比缩放
            int width = AppState.screenWidth;
            // Multiplying before dividing keeps integer precision. A 400x200 bitmap with screenWidth
            // 720 gives 200*720/400 = 360, while 200/400 first would give 0.
            int height = (bitmap.getHeight() * AppState.screenWidth) / bitmap.getWidth();
            // The layout params are changed in place, so the image view must already have them.
            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = height;
            this.view.dispatchMessage(imageView.hashCode() + imageUrl);
        }
    }
}
