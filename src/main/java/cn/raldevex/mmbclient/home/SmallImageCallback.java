/*
 * Receives load results for the cover image of a ProductCardView in style 286. On success it fits
 * the bitmap inside the view, records it in the shared weak cache, clears its pending entry and,
 * once none remain, tells the card's listener. On failure the entry stays pending for the next
 * loadPendingImages call.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class SmallImageCallback implements ImageLoadListener2 {
    final ProductCardView owner;

    SmallImageCallback(ProductCardView owner) {
        this.owner = owner;
    }

    @Override
    public void getImageFailed(ImageView imageView, String url) {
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
            // 全部加载完成时通知监听者
            if (owner.pendingImages != null && owner.pendingImages.size() == 0 
                    && owner.listener != null) {
                owner.listener.onResult(owner);
            }
            
            owner.loadImage(imageView.hashCode() + url);
        }
    }
}
