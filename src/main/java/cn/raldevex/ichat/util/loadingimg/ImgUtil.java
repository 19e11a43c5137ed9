/*
 * Decodes bitmaps from drawable resources or from files and keeps them in one static LruCache,
 * sized from the device memory class and measured in bytes. getInstance builds a single shared
 * instance on first use and keeps the context passed then. Each static setter asks that instance
 * for a bitmap by resource id or by path and applies it to a view. The view is left unchanged when
 * no bitmap results. Resource ids are keyed as decimal strings and files by their path, in the
 * same cache.
 */
package cn.raldevex.ichat.util.loadingimg;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import cn.raldevex.ichat.util.FileUtil;
import cn.raldevex.ichat.util.MmbUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ImgUtil {
	private static LruCache<String, Bitmap> sHardBitmapCache;
	private static ImgUtil mImgUtil;
	private Context ctx;

	private ImgUtil(Context ctx) {
		this.ctx = ctx;
		initData();
	}

	private void addBitmapToCache(String key,Bitmap bitmap) {
	    if (bitmap != null) {
	        synchronized (sHardBitmapCache) {
	            sHardBitmapCache.put(key, bitmap);
	        }
	    }
	}
	private Bitmap getBitmapFromCache(String url) {
	    Bitmap bitmap = null;

	    if (sHardBitmapCache == null) {
	        return null;
	    }

	    synchronized (sHardBitmapCache) {
	        bitmap = sHardBitmapCache.get(url);
	        if (bitmap != null) {
	            // A recycled bitmap counts as a miss. Callers then decode a fresh one and put it
	            // under the same key, replacing the entry.
	            if (!bitmap.isRecycled()) {
	                // Move element to first position, so that it is removed last
	            	sHardBitmapCache.remove(url);
	            	sHardBitmapCache.put(url, bitmap);
	                return bitmap;
	            } else {
	                bitmap = null;
	            }
	        }
	    }

	    return bitmap;
	}
	public static ImgUtil getInstance(Context ctx) {
		// Only the first call's context is kept in ctx, and getBmId uses it for every later call.
		if (mImgUtil == null) {
			mImgUtil = new ImgUtil(ctx);
		}
		return mImgUtil;
	}

	private void initData() {
	    // Set up the caches
		int memoryinfo = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Example: a memory class of 48 (MB) gives 1024*1024*48/3 = 16,777,216 bytes, a third of
		// the app's heap limit.
		int hardCacheSize = 1024 * 1024 * memoryinfo / 3;
		sHardBitmapCache = new LruCache<String, Bitmap>(hardCacheSize) {

			/**
			 * Measure item size in bytes rather than units which is more
			 * practical for a bitmap cache
			 */
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Bytes per row times rows, so a 100x100 RGB_565 bitmap counts 20,000 bytes toward
				// the limit.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}
	public static void putValue2Map(ImageView v,String key,HashMap<String, WeakReference<ImageView>> map){
		if(map != null){
			// The weak reference lets the ImageView be collected while still in the map. A
			// repeated key replaces the earlier view, and a null map is ignored.
			map.put(key, new WeakReference<ImageView>(v));
		}
	}
	public static void putValue2MapNormal(ImageView v,String key,HashMap<String, ImageView> map){
		if(map != null){
			map.put(key, v);
		}
	}
	/**
	 * 为ImageView设置缓存的资源图片
	 */
	public static void setImgCache(Context context,int resid,ImageView vw){
		if(context != null){
			Bitmap bmfci = getInstance(context).getBmId(resid);
			if (bmfci != null) {
				vw.setImageBitmap(bmfci);
			}
		}
	}
	

	public static void setProgressCache(Context context,int resid,ProgressBar vw){
		if(context != null){
			Bitmap bmfci = getInstance(context).getBmId(resid);
			if (bmfci != null) {
				// getNinePatchChunk is null for bitmaps without nine-patch data, and
				// isNinePatchChunk(null) is false, so those bitmaps get a plain BitmapDrawable.
				if(NinePatch.isNinePatchChunk(bmfci.getNinePatchChunk())){
					vw.setIndeterminateDrawable(new NinePatchDrawable(context.getResources(),bmfci,bmfci.getNinePatchChunk(), new Rect(), null));
				}else{
					vw.setIndeterminateDrawable(new BitmapDrawable(bmfci));
				}
			}
		}
	}
	
	public static void setImgVCache(Context context,int resid,View vw){
		if(context != null){
			Bitmap bmfci = getInstance(context).getBmId(resid);
			if (bmfci != null) {
				if(NinePatch.isNinePatchChunk(bmfci.getNinePatchChunk())){
					vw.setBackgroundDrawable(new NinePatchDrawable(context.getResources(),bmfci,bmfci.getNinePatchChunk(), new Rect(), null));
				}else{
					vw.setBackgroundDrawable(new BitmapDrawable(bmfci));
				}
			}
		}
	}
	
	public static void setRatingBarCache(Context context,int resid,RatingBar vw){
		if(context != null){
			Bitmap bmfci = getInstance(context).getBmId(resid);
			if (bmfci != null) {
				if(NinePatch.isNinePatchChunk(bmfci.getNinePatchChunk())){
					vw.setProgressDrawable(new NinePatchDrawable(context.getResources(),bmfci,bmfci.getNinePatchChunk(), new Rect(), null));
				}else{
					vw.setProgressDrawable(new BitmapDrawable(bmfci));
				}
				vw.setMax(MmbUtil.uiHeightPxToScreenPx(20));
				vw.setMinimumHeight(MmbUtil.uiHeightPxToScreenPx(20));
				vw.setMinimumWidth(MmbUtil.uiHeightPxToScreenPx(20));
			}
		}
	}
	
	/**
	 * 为ImageView设置缓存的文件图片
	 */
	public static void setImgCache(Context context,String path,ImageView vw){
		if(context != null){
			Bitmap bmfci = getInstance(context).getBmByName(path);
			if (bmfci != null) {
				vw.setImageBitmap(bmfci);
			}
		}
	}
	
	/**
	 * 通过文件名获取图片缓存
	 */
	public Bitmap getBmByName(String fileName){
		// fileName is both the cache key and the path passed to FileUtil.getBitMapFromFile.
		Bitmap retBm = getBitmapFromCache(fileName);
		if (retBm == null || retBm.isRecycled()) {
			try {
				retBm = FileUtil.getBitMapFromFile(fileName);
			} catch (OutOfMemoryError e) {
				if (sHardBitmapCache != null && sHardBitmapCache.size() > 0) {
					sHardBitmapCache.evictAll();
				}
			}
			if (retBm != null) {
				addBitmapToCache(fileName, retBm);
			}
		}
		return retBm;
	}
	public Bitmap getBmId(int resId) {
		Bitmap retBm = getBitmapFromCache(String.valueOf(resId));
		if (retBm == null || retBm.isRecycled()) {
			// Decodes with the stored ctx, not with the context given to the static setters.
			retBm = readBitMap(ctx, resId);
			if (retBm != null) {
				addBitmapToCache(String.valueOf(resId), retBm);
			}
		}
		return retBm;
	}

	public Bitmap readBitMap(Context context, int resId) {
		Bitmap retBm = null;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and has no alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// The stream is closed in finally whether or not decoding succeeds.
		InputStream is = context.getResources().openRawResource(resId);
		try{
			retBm = BitmapFactory.decodeStream(is, null, opt);		
		}catch(OutOfMemoryError ex){
			if (sHardBitmapCache != null && sHardBitmapCache.size() > 0) {
				sHardBitmapCache.evictAll();
			}
		}finally{
			try{
				is.close();
			}catch(IOException e){
			}
		}
		return retBm;
	}
}
