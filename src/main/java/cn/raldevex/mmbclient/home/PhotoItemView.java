/*
 * Shows one full-width photo from a Template308VO and loads it lazily. Construction inflates the
 * layout, sizes the image from the data's width and height, tags it for PhotoItemClickListener and
 * queues it in pendingImages. Nothing loads until loadPendingImages is called. That call hands
 * each queued, uncached entry to an ImageLoader2, whose PhotoItemLoadListener resizes the view to
 * the real bitmap, stores it in the caller-owned cachedImages map and removes it from the queue.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.view.DScrollView;
import cn.raldevex.mmbclient.model.Template308VO;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 单张照片的显示视图
 * 
 *
 */
public class PhotoItemView extends LinearLayout {
	
	// 上下文信息
	Context context;

	// 模板数据
	private Template308VO item;
	// 图片缓存
    ConcurrentHashMap<String, WeakReference<ImageView>> cachedImages;
	// 图片视图
    private ImageView imageView;
	private MenuFragment imageHandler;
	private ConcurrentHashMap<String, ImageView> imageViews;
	/**
	 * Queue of views waiting to load, keyed by the view's hashCode followed by the image URL;
	 * PhotoItemLoadListener removes entries on success.
	 */
	ConcurrentHashMap<String, ImageView> pendingImages;
	private ImageLoader2 imageLoader;
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param rowData
	 * @param callback
	 * @param cachedImages
	 */
	public PhotoItemView(Context context, Template308VO rowData, DScrollView callback, ConcurrentHashMap<String, WeakReference<ImageView>> cachedImages) {
		super(context);
		this.item = rowData;
		this.context = context;
		this.cachedImages = cachedImages;
		// Created before bindItem, which fills it.
		this.pendingImages = new ConcurrentHashMap<String, ImageView>();
		
		inflateLayout();
		bindItem();
	}
	
	/**
	 * 显示图片
	 * 
	 * @param filename
	 */
	final void showImage(String filename){
		// Delegates to ClientUtils.removeImageView with imageViews and imageHandler; both load
		// outcomes call this.
		ClientUtils.removeImageView(filename, imageViews, imageHandler);
	}
	
	/**
	 * 初始化布局视图
	 */
	private void inflateLayout() {
		inflate(context, R.layout.single_photo, this);
		this.imageView = (ImageView) findViewById(R.id.photo);
	}
	
	/**
	 * 加载并显示图片
	 */
	private void bindItem() {
		// With no item or data, no loader is made and the queue stays empty, so loadPendingImages
		// does nothing.
		if (item != null && item.getData() != null) {
			// Sized from the data first, so the view has a height before any bitmap arrives.
			sizeImage();
	        imageView.setTag(item.getData());
	        imageView.setOnClickListener(new PhotoItemClickListener(this));

			imageLoader = new ImageLoader2();
			imageLoader.init(this.getContext());
			imageLoader.setListener(new PhotoItemLoadListener(this));
			// 填充显示队列
			if (imageView != null) {
				String imgUrl = imageView.hashCode() + item.getData().getImgUrl();
				BitmapResourceCache.putImageView(imageView, imgUrl, pendingImages);
			}
		}
	}
	
	/**
	 * 设置照片合适的尺寸
	 */
    private void sizeImage() {
    	// Width is scaleWidth(1080), and the height keeps the data's aspect, so 800x600 gives
    	// three quarters of that width. Missing or zero sizes fall back to scaleWidthRatio(1080,
    	// 100).
    	LayoutParams lp = (LayoutParams) imageView.getLayoutParams();
    	lp.width = ClientUtils.scaleWidth(1080);
    	int width = item.getData().getWidth();
    	int height = item.getData().getHeight();
    	if(width > 0 && height > 0) {
        	lp.height = height * lp.width / width;
    	} else {
    		lp.height = ClientUtils.scaleWidthRatio(1080, 100);
    	}
	}
	
	/**
	 * 加载需要显示的图片队列
	 */
	public void loadPendingImages() {
		// Entries are not removed here, so a failed load stays queued and is requested again on
		// the next call.
		if (pendingImages != null && pendingImages.size() > 0) {
			Iterator<Map.Entry<String, ImageView>> iterator = pendingImages.entrySet().iterator();
			while (iterator.hasNext()) {
				 Map.Entry<String, ImageView> entry = iterator.next();
				 ImageView image = entry.getValue();
				 String key = entry.getKey();
				 // Keys already in cachedImages are skipped, since the listener stored them there
				 // on success.
				 if((cachedImages == null || !cachedImages.containsKey(key)) && imageLoader != null && key != null && image != null) {
					 // 注意去掉图片地址前面的view hash
					 String baseKey = key.substring(String.valueOf(image.hashCode()).length());
					 imageLoader.display(baseKey, image, ClientUtils.scaleWidth(1080), ClientUtils.scaleWidthRatio(1080, 100), 4);
				 }
			}
		}
	}

}
