/*
 * Receives load results for the cover image of a ProductCardView in style 467. On success it fits
 * the bitmap inside the view, records it in the shared weak cache and clears its pending entry; on
 * failure the entry stays pending.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class LargeImageCallback implements ImageLoadListener2 {
    final ProductCardView owner;

    LargeImageCallback(ProductCardView owner) {
        this.owner = owner;
    }

    @Override
    public void getImageFailed(ImageView imageView, String url) {
        // Because the key stays in pendingImages, the next loadPendingImages call retries this
        // image.
        if (imageView != null) {
            owner.loadImage(imageView.hashCode() + url);
        }
    }

    @Override
    public void setCurrentBitmap(ImageView imageView, String url, Bitmap bitmap) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 存储已经加载的图片
            BitmapResourceCache.putWeakView(imageView, imageView.hashCode() + url, owner.cachedImages);

            // 从待加载列表中移除
            if (owner.pendingImages != null) {
                owner.pendingImages.remove(imageView.hashCode() + url);
            }

            owner.loadImage(imageView.hashCode() + url);
        }
    }
}
