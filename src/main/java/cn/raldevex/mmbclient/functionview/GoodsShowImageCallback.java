/*
 * Image-load callback for FuncGoodsShowView. On success it fits the image, records the view in
 * weakImageCache and removes its key from pendingImages. The key is the view's hash code plus the
 * URL. Success and failure both pass that key to dispatchMessage.
 */
package cn.raldevex.mmbclient.functionview;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadCallback;

/**
 * 商品展示图片加载回调
 */
class GoodsShowImageCallback implements ImageLoadCallback {
    final FuncGoodsShowView view;

    GoodsShowImageCallback(FuncGoodsShowView view) {
        this.view = view;
    }

    @Override
    public void onLoadFailed(ImageView imageView, String imageUrl) {
        // imageView is used without a null check here and in the success method, so callers must
        // pass a non-null view.
        this.view.dispatchMessage(imageView.hashCode() + imageUrl);
    }

    @Override
    public void onLoadSucceeded(ImageView imageView, String imageUrl, Bitmap bitmap) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        BitmapResourceCache.putWeakView(imageView, imageView.hashCode() + imageUrl, this.view.weakImageCache);
        if (this.view.pendingImages != null) {
            this.view.pendingImages.remove(imageView.hashCode() + imageUrl);
        }
        this.view.dispatchMessage(imageView.hashCode() + imageUrl);
    }
}
