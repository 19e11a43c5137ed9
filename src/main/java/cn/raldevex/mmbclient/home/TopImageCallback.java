/*
 * Receives load results for the top-stack images of a ProductSectionView. On success it stretches
 * the bitmap, resizes the view through resizeImage, keeps a weak reference in imageCaches and
 * removes the key from topCache. On failure the key stays, so the next loadPendingImages call
 * retries it.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener;

class TopImageCallback implements ImageLoadListener {
    final ProductSectionView owner;

    TopImageCallback(ProductSectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadFailed(ImageView imageView, String url) {
        if (imageView != null) {
            owner.loadImage(imageView.hashCode() + url);
        }
    }

    @Override
    public void onLoadSuccess(ImageView imageView, String url, Bitmap bitmap) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            owner.resizeImage(imageView, bitmap);

            // 存储已经加载的图片
            BitmapResourceCache.putWeakView(imageView, imageView.hashCode() + url, owner.imageCaches);

            // 从待加载列表中移除
            if (owner.topCache != null) {
                // This key matches the registered one only if url is the same string that
                // loadPendingImages passed to display.
                owner.topCache.remove(imageView.hashCode() + url);
            }

            owner.loadImage(imageView.hashCode() + url);
        }
    }
}
