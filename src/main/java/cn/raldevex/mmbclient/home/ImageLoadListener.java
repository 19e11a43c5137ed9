/*
 * Receives ImageLoader2 results for an ImageGroupView, using the hashCode-plus-id key form. On
 * success it switches the view to FIT_CENTER, records it in cacheRef, drops it from pendingViews
 * and calls refreshImage. On failure it only calls refreshImage, so the view stays pending and the
 * next loadPendingImages requests it again.
 */
package cn.raldevex.mmbclient.home;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoadListener2;

class ImageLoadListener implements ImageLoadListener2 {
    final ImageGroupView owner;

    ImageLoadListener(ImageGroupView owner) {
        this.owner = owner;
    }

    @Override
    public void getImageFailed(ImageView imageView, String id) {
        if (imageView != null) {
            owner.refreshImage(imageView.hashCode() + id);
        }
    }

    @Override
    public void setCurrentBitmap(ImageView imageView, String id,
            Bitmap bitmap) {
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            BitmapResourceCache.putWeakView(imageView, imageView.hashCode()
                    + id, owner.cacheRef);
            if (owner.pendingViews != null) {
                owner.pendingViews.remove(imageView.hashCode() + id);
            }
            owner.refreshImage(imageView.hashCode() + id);
        }
    }
}
