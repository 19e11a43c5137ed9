/*
 * Downloads one image URL off the UI thread and, on completion, shows it only in a view that still
 * holds this task. The view is held weakly and the task is found again through the view's
 * TaskDrawable via ImageLoader2.getLoadTask, so a reused view shows only its latest request.
 * Successful bitmaps go into the owner's caches even when no view shows them.
 */
package cn.raldevex.mmbclient.util.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.raldevex.android.async.BackgroundTask;

import java.lang.ref.WeakReference;

class LoadBitmapTask extends BackgroundTask<String, Void, Bitmap>
{
	/**
	 * Null until doInBackground runs; cancelOldTask compares it to decide whether to keep this
	 * task.
	 */
	String url;
    private ImageView imageView;
    /**
     * Weak, so a pending download does not keep a discarded view alive.
     */
    private final WeakReference<ImageView> viewRef;
    final ImageLoader2 owner;
    private int by_width,by_height,im_mode;

    public LoadBitmapTask(final ImageLoader2 owner, final ImageView imageView,final int by_width,final int by_height,final int im_mode)
    {
        super();

        this.owner = owner;
        viewRef = new WeakReference<ImageView>(imageView);
        this.by_width=by_width;
        this.by_height=by_height;
        this.im_mode=im_mode;
    }

    @Override
    protected Bitmap doInBackground(String... params)
    {
        url = params[0];
		Bitmap bitmap = owner.downloadBitmap(url,by_width,by_height);
    	return bitmap;
    }

    protected void showResult(Bitmap newBitmap) {

		// A cancelled task is handled as a failure, so its bitmap is neither cached nor shown.
		if (isCancelled()) {
			newBitmap = null;
		}

		if (newBitmap == null && viewRef != null) {
			
			final ImageView imageView = viewRef.get();
			// Also returns when the view was collected, since getLoadTask(null) is null.
			if (this != ImageLoader2.getLoadTask(imageView)) {
				return;
			}
			if(im_mode==7){
    			ImageDefaults.setRoundedDefault(ImageLoader2.appContext, imageView);
    		}else{
    			ImageDefaults.setEmptyPlaceholder(ImageLoader2.appContext, imageView);
    		}
			if(owner.listener!=null){
            	owner.listener.getImageFailed(imageView, url);
            }
			
		} else {
			// 图片下载成功，放入缓存中
			owner.putBitmap(url, newBitmap);
			// 成功后异步显示图片
			if (viewRef != null) {
				final ImageView imageView = viewRef.get();
				final LoadBitmapTask loadTask = ImageLoader2.getLoadTask(imageView);
				// change the downloaded bitmap only if
				// for the same target view (ImageView)
				
				if (this == loadTask) {
					// Shown with the 800 ms fade since it did not come from a cache; mode handling
					// matches ImageLoader2.display.
					owner.showBitmap(imageView, newBitmap, false);
					if (im_mode == 1) {
						imageView.setBackgroundColor(Color
								.parseColor("#00000000"));
					} else if (im_mode == 2) {
						// 不设置背景
					} else if (im_mode == 3) {
						imageView.setBackgroundColor(Color
								.parseColor("#00000000"));
					} else if (im_mode == 4) {
						owner.scaleViewToBitmap(newBitmap, imageView, by_width);
					} else {
						imageView.setBackgroundColor(Color
								.parseColor("#00000000"));
					}
					if (owner.listener != null) {
						owner.listener.setCurrentBitmap(imageView, url,
								newBitmap);
					}
					if (owner.callback != null) {
						owner.callback.onLoaded(imageView, this.imageView, url,
								newBitmap);
					}
				}
			}
		}

	}

    @Override
    protected void onPostExecute(Bitmap newBitmap) {
		showResult(newBitmap);
	}
}
