/*
 * Downloads one url for one ImageView through ImageLoader.downloadBitmap and delivers the result
 * to that view. loadBitmap records the url, which needsLoad later compares; deliverResult treats a
 * cancelled task like a failed one, showing the empty placeholder and calling onLoadFailed, and
 * otherwise caches the bitmap and shows it only if the view's LoadingDrawable still points to this
 * task.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.raldevex.android.async.BackgroundTask;

import java.lang.ref.WeakReference;

/**
 * Called by ImageLoader. Calls back to ImageLoader when it successfully loads
 * an image.
 */
class LoadTask extends BackgroundTask {

    final ImageLoader loader;
    String url;
    private int width;
    private int height;
    /**
     * Weak, so a pending download does not keep a discarded view alive; get may return null by
     * delivery time.
     */
    private final WeakReference<ImageView> viewRef;

    public LoadTask(ImageLoader source, ImageView imageView, int maxWidth, int maxHeight) {
        this.loader = source;
        this.viewRef = new WeakReference<ImageView>(imageView);
        this.width = maxWidth;
        this.height = maxHeight;
    }

    protected Bitmap loadBitmap(String... params) {
        url = params[0];
        return loader.downloadBitmap(url, width, height);
    }

    protected void deliverResult(Bitmap result) {
        if (isCancelled()) {
            result = null;
        }

        if (result == null && viewRef != null) {
            ImageView imageView = viewRef.get();
            // setEmptyPlaceholder ignores a null view, but the listener still receives it.
            ImageDefaults.setEmptyPlaceholder(ImageLoader.appContext, imageView);
            if (loader.listener != null) {
                loader.listener.onLoadFailed(imageView, url);
            }
            return;
        }

        // Cached even when the view has moved on, so a later display of this url finds it.
        loader.cacheBitmap(url, result);

        if (viewRef != null) {
            ImageView imageView = viewRef.get();
            LoadTask loadTask = ImageLoader.getTask(imageView);
            // Change bitmap only if this process is still associated with it
            if (this == loadTask) {
                loader.fadeIn(imageView, result);
                switch (loader.displayMode) {
                    case 1:
                    case 2:
                    case 3:
                        break;
                    case 4:
                        loader.resizeView(result, imageView, width);
                        break;
                }
                if (loader.listener != null) {
                    loader.listener.onLoadSuccess(imageView, url, result);
                }
            } else if (loadTask == null && imageView != null && imageView.getDrawable() == null) {
                ImageDefaults
                        .setEmptyPlaceholder(ImageLoader.appContext, imageView);
                if (loader.listener != null) {
                    loader.listener.onLoadFailed(imageView, url);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Bitmap) result);
    }

    @Override
    protected Object doInBackground(Object[] arg0) {
        return loadBitmap((String[]) arg0);
    }
}
