/*
 * Shows remote images in ImageViews through a memory cache, a disk cache and a network download,
 * tried in that order by display. On a miss, loadImage binds a new LoadBitmapTask to the view by
 * setting a TaskDrawable placeholder, and getLoadTask reads that binding back so stale or
 * duplicate tasks can be cancelled or ignored. The task calls downloadBitmap off the UI thread,
 * then putBitmap and showBitmap. The caches, appContext and resources are static and shared by all
 * instances; the first init creates them, and it must run before display because placeholders and
 * fades read appContext and resources.
 */
package cn.raldevex.mmbclient.util.image;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ClientUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class ImageLoader2 {
	
	/**
	 * Only written by display, which stores the im_mode of its latest call.
	 */
	public int displayMode = 0; // 保存当前显示图片的类型
	
    /**
     * Static, so every ImageLoader2 shares it; created by the first init and measured in bytes by
     * BitmapLruCache.sizeOf.
     */
    private static LruCache<String, Bitmap> memoryCache = null;
    /**
     * Opened by the first init under the "mmb" cache file with a limit of 20*1024*1024 = 20971520.
     */
    private static DiskCache diskCache = null;
	/**
	 * Set once by the first init call; contexts passed later are ignored.
	 */
	static Context appContext;
    static Resources resources;
    private final Handler handler = new Handler();
    private final Runnable clearRunnable = new CacheClearTask2(this);
    /**
     * Told about every shown bitmap and every failed download; may stay null.
     */
    ImageLoadListener2 listener;
    /**
     * Called by LoadBitmapTask only after a downloaded bitmap is shown in a view that still holds
     * that task.
     */
    OnImageLoadedListener callback;
    
    /**
     * Sets the view's layout width to width and its height so the bitmap's aspect ratio is kept.
     */
    void scaleViewToBitmap(Bitmap b, ImageView imageView, int width) {
		try {
			// Resize的比例，可以根据View的宽度，与Bitmap的宽度来计算
			float wzoom = (float)width / b.getWidth();
			// 重新计算View的大小，也就是根据View与Bitmap宽度比例，来重新计算高度
			imageView.getLayoutParams().width = width;
			// E.g. width 300 with a 600×400 bitmap gives zoom 0.5 and height 200; the cast drops
			// any fraction.
			imageView.getLayoutParams().height = (int)(wzoom * b.getHeight());
			
		}
		catch(Exception e) {
			// A view without layout params or a null bitmap ends here and the view is left
			// unsized.
			e.printStackTrace();
		}
	}
    
  //页面上显示Bitmap
    void showBitmap(final ImageView img, final Bitmap bmp, boolean fromcache) {
    	try {
    		// A null or recycled bitmap leaves the current image in place, but the scale type
    		// below is still set.
    		if(null!=bmp&&!bmp.isRecycled()){
    	    	if (fromcache)
    	        {
    	            img.setImageBitmap(bmp);
    	        }
    	        else
    	        {
    				//先设置一个透明图片，再渐渐显示
    	            final TransitionDrawable td = new TransitionDrawable(new Drawable[]
    	                    {
    	                            new ColorDrawable(Color.TRANSPARENT),
    	                            new BitmapDrawable(appContext.getResources(), bmp)
    	                    });
    	            img.setImageDrawable(td);
    	            // The fade from transparent to the bitmap takes 800 ms; cache hits skip it and
    	            // appear at once.
    	            td.startTransition(800);
    	        }
    		}
    	    	
    		if(img!=null){
    			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
    		}
    	    
    	}
		catch(Exception e) {
			e.printStackTrace();
		}
    }
    
    
  //Bitmap放入缓存中
    void putBitmap(String key, Bitmap bmp) {
    	// Each cache is written under its own lock; any exception, including one from the disk
    	// write, is swallowed, so a failed store is silent.
    	try {
    		if (bmp != null)
    	    {
    	        synchronized (memoryCache)
    	        {
    	            memoryCache.put(key, bmp);
    	        }
    	        synchronized (diskCache)
    	        {
    	            diskCache.put(key, bmp);
    	        }
    	    }
    	}
		catch(Exception im) {
		}
    	
    }
    /** 检测当前view是否绑定了加载线程 */
    private static boolean hasLoadTask(final String url, final ImageView imageView)
    {
        // The url argument is not compared; any live bound task counts.
        final LoadBitmapTask oldLoad = getLoadTask(imageView);
        if (oldLoad != null)
        {
            return true;
        }

        return false;
    }
    
    /** 获取ImageView中绑定了的线程 */
    static LoadBitmapTask getLoadTask(final ImageView imageView)
    {
        // A view is bound to a task only while its drawable is a TaskDrawable and the weakly held
        // task has not been collected; once a real image is set, this returns null.
        if (imageView != null)
        {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof TaskDrawable)
            {
                final TaskDrawable moduleLoadDrawable = (TaskDrawable) drawable;
                return moduleLoadDrawable.getTask();
            }
        }

        return null;
    }
    
    /**
     * Percent-escapes the listed characters, for example "a b?c" becomes "a%20b?c"; the query separators stay.
     */
    private String encodeUrl(String url)
    {
       // Each replaceAll pattern is a regex, so the brackets make the special characters literal;
       // '%' itself is left alone, so text already escaped is not escaped twice.
       return url.replaceAll("[{]", "%7B").replaceAll("[}]", "%7D")
       		.replaceAll(" ", "%20").replaceAll("[|]", "%7C")
       		.replaceAll("[#]", "%23").replaceAll("[+]", "%2B");
    }
    
  //加载Bitmap
    private void loadImage(final String url, final ImageView img, int by_width, int by_height, int im_mode) {
    	/** 如果url为空，显示的是透明背景图片 */
    	if (url == null || url.equals("")) {
			// Mode 7 gets the rounded default, every other mode the empty placeholder; no task is
			// started for an empty url.
			if (im_mode == 7) {
				ImageDefaults.setRoundedDefault(appContext, img);
			} else {
				ImageDefaults.setEmptyPlaceholder(appContext, img);
			}
    	} else {
    	    // False means the view already holds a task for this same url, so that download is
    	    // kept rather than restarted.
    	    if (cancelOldTask(url, img)) { // 现有线程没有和该图片对应的线程
					final LoadBitmapTask task = new LoadBitmapTask(this, img,
							by_width, by_height, im_mode);
					// The placeholder carrying the task must be set before execute, because the
					// task shows its result only if the view still holds it; mode 7 uses the chat
					// default image as placeholder.
					if (im_mode == 7) {
						final TaskDrawable downloadedDrawable = new TaskDrawable(
								task, im_mode);
						img.setImageDrawable(downloadedDrawable);
					} else {
						TaskDrawable downloadedDrawable = new TaskDrawable(
								task);
						img.setImageDrawable(downloadedDrawable);
					}

					task.execute(url);

            }
    	}
    }
    
    /** 取消旧线程；已有相同url的线程时返回false，否则返回true */
    private static boolean cancelOldTask(final String url, final ImageView imageView)
    {
        // A bound task's url is only set once doInBackground starts, so a task still queued has a
        // null url and is cancelled even for the same address.
        final LoadBitmapTask oldLoad = getLoadTask(imageView);
        if (oldLoad != null)
        {
            if (oldLoad.url == null || !oldLoad.url.equals(url))
            {
                // After cancelling, true is returned so the caller may bind a new task or show a
                // bitmap.
                oldLoad.cancel(true);
            }
            else
            {
                return false;
            }
        }

        return true;
    }
    
    
    /**
     * Returns null when init has not run, on a miss, or when the cached bitmap is recycled; a
     * recycled bitmap stays in the cache.
     */
    private Bitmap getFromMemory(String url){
    	Bitmap mBitmap = null;
    	if(memoryCache==null){
    		return null;
    	}
		synchronized (memoryCache) {
			mBitmap = memoryCache.get(url);
			// On a hit the entry is removed and put back; that remove reports evicted false to
			// BitmapLruCache, so the bitmap is not recycled before reinsertion.
			if (mBitmap != null && !mBitmap.isRecycled()) {
				// 如果找到的话，把元素移到linkedhashmap的最前面，从而保证在LRU算法中是最后被删除
				memoryCache.remove(url);
				memoryCache.put(url, mBitmap);
			} else {
				mBitmap = null;
			}
		}
		return mBitmap;
    }
    
 // 下载图片
    Bitmap downloadBitmap(String url, int by_width, int by_height) {
    	// Runs on the task's background thread; a fresh client is made per call, given 22000 ms
    	// connect and socket timeouts, and closed in finally.
    	HttpClient httpClient = AndroidHttpClient.newInstance("Android");
    	String urlEncode = encodeUrl(url);
        final HttpGet getRequest = new HttpGet(urlEncode);
        // 设置连接超时与Socket超时
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 22000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 22000);
        try {
            HttpResponse response = httpClient.execute(getRequest);

            final int statusCode = response.getStatusLine().getStatusCode();
            // Any non-200 status returns null without reading the body.
            if (statusCode != HttpStatus.SC_OK) {
            	return null;
            }
            final HttpEntity entity = response.getEntity();
            if (entity != null) {
            	try {
            		// 将HttpEntity数据对象装成二进制数组返回
            		byte[] bd = EntityUtils.toByteArray(entity);
            		BitmapFactory.Options options = new BitmapFactory.Options();
            		options.inPurgeable = true;
            		options.inInputShareable = true;
            		options.inPreferredConfig = Bitmap.Config.RGB_565;
            		
    				// The first pass decodes only the bounds, filling outWidth and outHeight
    				// without allocating pixels.
    				options.inJustDecodeBounds = true;
    				BitmapFactory.decodeByteArray(bd, 0, bd.length, options);
    				
    					// Integer division runs before ceil: outHeight 1000 with by_height 300
    					// gives 3, outWidth 500 with by_width 300 gives 1, so inSampleSize becomes
    					// 3; if neither ratio exceeds 1 the default sample size stays. A zero
    					// target size throws, which the outer catch turns into null.
    					int heightRatio = (int)Math.ceil(options.outHeight/by_height);
    					int widthRatio = (int)Math.ceil(options.outWidth/by_width);
    					if (heightRatio > 1 || widthRatio > 1) {
    						if (heightRatio > widthRatio) {
    							options.inSampleSize = heightRatio;
    						} else {
    							options.inSampleSize = widthRatio;
    						}
    					}
    					options.inJustDecodeBounds = false;
    					
    					// The second pass decodes the pixels as RGB_565 with the chosen sample
    					// size.
    					Bitmap bmp=BitmapFactory.decodeByteArray(bd, 0, bd.length,
    							options);
    					// Non-empty data that still decodes to null is reported with the escaped
    					// url; the null is returned either way.
    					if(bd!=null&&bd.length>0&&bmp==null){
							//图片数据无法解码
    	    				ClientUtils.reportImageDecodeFail(appContext,urlEncode);
    					}
            			return bmp;
            	} catch (OutOfMemoryError ex) {
            		//手机内存不够
            		return null;
            	}
            	finally {
                	// Runs on success, null decode and out-of-memory alike, releasing the response
                	// body.
                	entity.consumeContent();
                }
            }
        } catch (IOException e) {
            // Aborting releases the connection; IllegalStateException and other exceptions also
            // abort and then fall through to return null.
            getRequest.abort();
            return null;
        } catch (IllegalStateException e) {
        	getRequest.abort();
        } catch (Exception e) {
        	getRequest.abort();
        } finally {
        	if ((httpClient instanceof AndroidHttpClient)) {
            	((AndroidHttpClient) httpClient).close();
            }
        }
        return null;
    }

    public void clearCache()
    {
    	// evictAll reports each entry to BitmapLruCache as evicted; the disk directory is cleared
    	// even when the memory cache is empty or missing.
    	if(memoryCache!=null&&memoryCache.size()>0){
    		LogUtil.logInfoTagged("CacheUtils","mMemoryCache.size() " + memoryCache.size());
    		memoryCache.evictAll();
    	}
    	
        DiskCache.clearDirectory(appContext,"mmb");
    }
    
    
	/**
	 * Only the first call, while diskCache is null, builds both caches, and the BitmapLruCache is
	 * tied to that calling instance for evictions.
	 */
	public synchronized void init(Context context){
		
		//获取当前分配的可用内存大小
		if(diskCache==null){
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// memClass is the app's heap limit in megabytes; with 64 the memory cache gets
			// 64*1024*1024/8 = 8388608 bytes.
			int memClass = activityManager.getMemoryClass();
			diskCache = DiskCache.open(context, DiskCache.getCacheFile(context,"mmb"), 20*1024*1024L);
			// Use 1/8th of the available memory for this memory cache.
			// 实例化内存Cache
			int cacheSize = 1024 * 1024 * memClass / 8;
			
			memoryCache = new BitmapLruCache(this,cacheSize);
		}
		
		if(appContext==null){
			appContext = context;
		}
		
		if(resources==null){
			resources = context.getResources();
		}
		
    }

    public void setListener(ImageLoadListener2 listener) {
        this.listener = listener;
    }
    
    /**
     * 从内存缓存中移除图片并回收
     */
    public synchronized void removeFromMemory(String url){
    	// Also recycles the bitmap, so callers must be sure no view still draws it; a null url or
    	// uninitialised cache does nothing.
    	if(url!=null&&memoryCache!=null){
    		Bitmap mBitmap = memoryCache.remove(url);
    	    if(mBitmap != null&&!mBitmap.isRecycled()){
    	    	mBitmap.recycle();
        	}
    	}
    }
    
    /**
     * 显示图片：先查内存缓存，再查本地缓存，最后从网络加载
     */
    public void display(String url,final ImageView img,final int by_width,final int by_height,int im_mode) {
    	// Lookup order is memory, then disk (passing the requested size), then network; a null url
    	// is looked up as the key "".
    	displayMode = im_mode;
    	/** 如果url为空，显示的是透明背景图片 */
        String key = url == null?"":url;
        
        Bitmap bitmap = getFromMemory(key); //判断内存缓存中是否存在图片
        if (bitmap == null)
        {
        	// 缓存中不存在图片
            if (diskCache != null)
            	bitmap = diskCache.get(key,by_width,by_height);
            // A disk hit is not copied into the memory cache here, so the next display of this key
            // reads disk again.
            if (bitmap == null)
            {
                //本地缓存也没有，开启异步线程加载网络图片
                loadImage(key, img, by_width, by_height,im_mode);
            }
            else
            {
                // 本地存在缓存
            	cancelOldTask(key, img);
                // Setting the bitmap directly replaces any TaskDrawable, so a task still running
                // for this view, even one for the same url that cancelOldTask kept, can no longer
                // show its result.
                showBitmap(img, bitmap, true);
            	// Mode 2 keeps the view's background, mode 4 resizes the view to by_width keeping
            	// the aspect ratio, and every other mode makes the background transparent.
            	if(im_mode==1){
        			img.setBackgroundColor(Color.parseColor("#00000000"));
                }else if(im_mode==2){
                	// 不设置背景
                }else if(im_mode==3){
                	img.setBackgroundColor(Color.parseColor("#00000000"));
                }else if(im_mode==4){
                    scaleViewToBitmap(bitmap, img, by_width);
                }else{
                	img.setBackgroundColor(Color.parseColor("#00000000"));
				}
                if(listener!=null){
                	// The listener gets the key, which is "" for a null url.
                	listener.setCurrentBitmap(img, key, bitmap);
                }
            }
        }
        else
        {
            // 内存中存在图片
            cancelOldTask(key, img);
            if(im_mode==1){
    			img.setBackgroundColor(Color.parseColor("#00000000"));
    		}else if(im_mode==2){
            	// 不设置背景
    		}else if(im_mode==3){
    			img.setBackgroundColor(Color.parseColor("#00000000"));
    		}else if(im_mode==4){
    			scaleViewToBitmap(bitmap, img, by_width);
    		}else{
    			img.setBackgroundColor(Color.parseColor("#00000000"));
            }
            // Same mode handling as the disk path, but here the bitmap is shown after the
            // background or resize rather than before.
            showBitmap(img, bitmap, true);
            if(listener!=null){
            	listener.setCurrentBitmap(img, key, bitmap);
            }
        }

    }
	
    
}
