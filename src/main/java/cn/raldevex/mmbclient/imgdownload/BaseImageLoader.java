package cn.raldevex.mmbclient.imgdownload;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.raldevex.android.support.v4.app.FragmentActivity;
import com.raldevex.android.async.BackgroundTask;

/**
 * 加载网络图片基类
 * 
 * @see CacheConfig
 */
public abstract class BaseImageLoader {
	ImageCache retainFragment; // 缓存类

	private Bitmap loadingBitmap;

	private CacheConfig cacheConfig;
	private boolean fadeIn = true; // 是否使用淡入动画，默认true

	boolean exitTasksEarly = false;
	protected boolean pauseWork = false;
	final Object pauseWorkLock = new Object();

	protected Resources resources;

	protected ImageLoadListener listener;

	protected BaseImageLoader(Context context, ImageLoadListener listener) {
		resources = context.getResources();
		this.listener = listener;

	}
	
	

	/**
	 * 处理图片，返回要显示的Bitmap，可对图片做相关处理
	 */
	protected abstract Bitmap processBitmap(Object data);

	/**
	 * 取消正在进行中的异步任务
	 */
	protected void cancel() {
		if (retainFragment != null) {
			retainFragment.cancel();
		}
	}

	/**
	 * 设置加载图片前要显示的图片(自己的loading图片)
	 * 
	 * @param bitmap
	 */
	public void setLoadingBitmap(Bitmap bitmap) {
		loadingBitmap = bitmap;
	}

	/**
	 * 缓存配置初始化(请在任何调用加载图片方法前，做缓存初始化工作)
	 * 
	 * @param activity
	 * @param cacheName 缓存目录名称
	 */
	public void initCache(FragmentActivity activity, String cacheName) {
		cacheConfig = new CacheConfig(activity, cacheName);
		retainFragment = ImageCache.getInstance(activity.getSupportFragmentManager(),
				cacheConfig);

		new CacheOperation(BaseImageLoader.this).execute(1);
	}

	/**
	 * 加载网络图片
	 * 
	 * @param dataURL 图片地址url
	 * @param imageView 图片显示视图
	 * @param imageoverlay 图片覆盖层（相当于叠在imageView上面）
	 */
	public void loadImage(Object dataURL, ImageView imageView,
			ImageView imageoverlay) {
		if (dataURL == null || imageView == null) {
			return;
		}

		BitmapDrawable value = null;

		if (retainFragment != null) {
			value = retainFragment.getBitmapFromMemCache(String.valueOf(dataURL));
		}

		if (value != null) {
			// Bitmap found in memory cache
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageDrawable(value);
			if (listener != null) {
				listener.onImageLoaded(imageView, imageoverlay, value.getBitmap(),
						String.valueOf(dataURL));
			}
		} else if (cancelPotentialWork(dataURL, imageView)) {
			final BitmapWorkerTask task = new BitmapWorkerTask(this, dataURL,
					imageView, imageoverlay);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(resources,
					loadingBitmap, task);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setImageDrawable(asyncDrawable);

			task.executeOnExecutor(BackgroundTask.SERIAL_EXECUTOR);
		}
	}

	/**
	 * 设置淡入动画，默认true
	 * 
	 * @param fadeIn
	 */
	public void setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	/**
	 * 结束BaseImageLoader
	 */
	protected void flush() {
		if (retainFragment != null) {
			retainFragment.flush();
		}
	}

	/**
	 * 退出所有task任务
	 * 
	 * @param exitTasksEarly
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
		setPauseWork(false);
	}

	public static void cancelWork(ImageView imageView) {
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
		if (bitmapWorkerTask != null) {
			bitmapWorkerTask.cancel(true);
		}
	}

	/**
	 * Fade in the bitmap drawable.
	 */
	void fadeInDrawable(ImageView imageView,
			Drawable bitmapWorkerTaskDrawable) {
		if (fadeIn) {
			final Drawable[] layers = new Drawable[] {
					new ColorDrawable(
							resources.getColor(android.R.color.transparent)),
					bitmapWorkerTaskDrawable };
			TransitionDrawable transitionDrawable = new TransitionDrawable(
					layers);
			imageView.setImageDrawable(transitionDrawable);
			transitionDrawable.startTransition(800);
		} else {
			imageView.setImageDrawable(bitmapWorkerTaskDrawable);
		}
	}

	/**
	 * Returns true if the current download has been canceled or if there was no
	 * download in progress on this image view. Returns false if the download in
	 * progress deals with the same url. The download is not stopped in that
	 * case.
	 */
	public static boolean cancelPotentialWork(Object data, ImageView imageView) {
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

		if (bitmapWorkerTask != null) {
			final Object bitmapData = bitmapWorkerTask.data;
			// If bitmapData is not yet set or it differs from the new data
			if (bitmapData == null || !bitmapData.equals(data)) {
				// Cancel previous task
				bitmapWorkerTask.cancel(true);
			} else {
				// The same work is already in progress
				return false;
			}
		}
		// No task associated with the ImageView, or an existing task was
		// cancelled
		return true;
	}

	static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getTask();
			}
		}
		return null;
	}

	/**
	 * 加载缓存中的图片(在没加载图片前调用)
	 * 
	 * @param dataURL 图片编码字符串或图片地址url
	 * @param imageView 图片显示视图
	 * @param imageoverlay 图片覆盖层（相当于叠在imageView上面）
	 */
	public boolean loadCachedImage(Object dataURL, ImageView imageView,
			ImageView imageoverlay) {
		boolean isExist = false;
		if (dataURL == null || imageView == null) {
			return isExist;
		}

		BitmapDrawable value = null;

		if (retainFragment != null) {
			value = retainFragment.getBitmapFromMemCache(String.valueOf(dataURL));
		}

		if (value != null) {
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageDrawable(value);
			if (listener != null) {
				listener.onImageLoaded(imageView, imageoverlay, value.getBitmap(),
						String.valueOf(dataURL));
			}
			isExist = true;
		}
		return isExist;
	}

	/**
	 * 清空缓存(所有缓存)
	 */
	protected void clearCache() {
		if (retainFragment != null) {
			retainFragment.clearCache();
		}
	}

	/**
	 * Pause any ongoing background work. Passing false wakes up the threads
	 * waiting on pauseWorkLock.
	 */
	public void setPauseWork(boolean pauseWork) {
		synchronized (pauseWorkLock) {
			this.pauseWork = pauseWork;
			if (!this.pauseWork) {
				pauseWorkLock.notifyAll();
			}
		}
	}

	/**
	 * 释放缓存
	 */
	protected void destroy() {
		if (retainFragment != null) {
			retainFragment.destroy();
			retainFragment = null;
		}
	}

	protected ImageCache getRetainFragment() {
		return retainFragment;
	}

	public void clearMemoryCache() {
		new CacheOperation(BaseImageLoader.this)
				.execute(2);
	}
}
