/*
 * Lays out two stacks of pictures from a Template312VO, the primary list in topRow and the
 * secondary list in bottomRow, whose widths plus one gap fill the screen, and loads their bitmaps
 * on demand. Construction splits the screen width from the first picture's width in each list and
 * creates placeholder views sized from item metadata. Each view is queued in topRowImages or
 * bottomRowImages under its hashCode plus URL. loadPendingImages sends uncached entries to one
 * ImageLoader per row. The row load listeners record the first real bitmap sizes, compute
 * topScaledWidth and bottomScaledWidth once both rows have reported, and call resizeBitmaps to
 * size views parked before the split was known.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.config.Constants;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader;
import cn.raldevex.mmbclient.view.DScrollView;
import cn.raldevex.mmbclient.model.BaseDataPictureVO;
import cn.raldevex.mmbclient.model.Template312VO;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 两排图片的相册视图
 * 
 *
 */
public class TwoRowGallery extends LinearLayout {
	
	// 上下文信息
	Context context;
	// 模板数据
	private Template312VO rowData;
	
	// 图片缓存
    ConcurrentHashMap<String, WeakReference<ImageView>> cachedImages;
	private MenuFragment imageHandler;
	private ConcurrentHashMap<String, ImageView> imageViews;
	// 上一排图片展示队列
	ConcurrentHashMap<String, ImageView> topRowImages;
	// 下一排图片展示队列
	ConcurrentHashMap<String, ImageView> bottomRowImages;
	// 图片加载器
	private ImageLoader topRowLoader;
	/**
	 * One loader per row, each with its own listener, so a load result knows which row's sizes to
	 * update.
	 */
	private ImageLoader bottomRowLoader;
	// 上一排图片列表
	List<BaseDataPictureVO> topRowItems;
	// 下一排图片列表
	List<BaseDataPictureVO> bottomRowItems;
	// 上一排图片队列
	ConcurrentHashMap<ImageView, Bitmap> topRowBitmaps;
	// 下一排图片队列
	ConcurrentHashMap<ImageView, Bitmap> bottomRowBitmaps;
	
	// 上一排图片原始宽度
	int topNaturalWidth = -1;
	// 上一排图片原始高度
	int topNaturalHeight = -1;
	// 下一排图片原始宽度
	int bottomNaturalWidth = -1;
	// 下一排图片原始高度
	int bottomNaturalHeight = -1;
	
	// 上一排图片视图宽度
	int topScaledWidth = 0;
	// 下一排图片视图宽度
	int bottomScaledWidth = 0;
	
	// 上一排图片视图总宽度
	private int topRowWidth = 0;
	// 下一排图片视图总宽度
	private int bottomRowWidth = 0;

	//子视图布局
	private LinearLayout topRow;
	private LinearLayout bottomRow;
	private LinearLayout container;
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param rowData
	 * @param callback
	 * @param cachedImages
	 */
	public TwoRowGallery(Context context, Template312VO rowData, DScrollView callback, ConcurrentHashMap<String, WeakReference<ImageView>> cachedImages) {
		// Queues and parked-bitmap maps are created first because populateRows fills them;
		// inflateLayout must come before applyMargins, which reads bottomRow.
		super(context);
		
		this.rowData = rowData;
		this.context = context;
		this.cachedImages = cachedImages;
		this.topRowImages = new ConcurrentHashMap<String, ImageView>();
		this.bottomRowImages = new ConcurrentHashMap<String, ImageView>();
		this.topRowBitmaps = new ConcurrentHashMap<ImageView, Bitmap>();
		this.bottomRowBitmaps = new ConcurrentHashMap<ImageView, Bitmap>();

		inflateLayout();
		applyMargins();
		populateRows();
        
	}
	/**
	 * 构造带父布局的图片视图
	 * 
	 * @param row
	 * @param index
	 * @param item
	 * @return
	 */
	private ImageView createItemView(int row, int index, BaseDataPictureVO item) {
		// Starts as a centred placeholder; the load listeners switch it to FIT_XY when the bitmap
		// arrives.
		ImageView image = new ImageView(context);
		BitmapResourceCache.setImageResource(context, R.drawable.bg_placeholder, image);
	    image.setScaleType(ImageView.ScaleType.CENTER);
	    LinearLayout.LayoutParams imgparams = null;
	    // 根据图片原始宽高，以及相册视图宽高，设置合适的照片尺寸
	    int imgwidth = item.getWidth();
	    int imgheight = item.getHeight();
	    // An upper item gets width topRowWidth and a height from the item's aspect when both are
	    // known. Otherwise it gets a fixed scaleWidth(540) width, with the height stretched by the
	    // item-count ratio when the lower list is longer: 3 lower and 2 upper items give the base
	    // height times 3 / 2, so both stacks total about three base heights.
	    if(row == 0) {
	    	if(topRowItems != null && bottomRowItems != null && bottomRowItems.size() > topRowItems.size()) {
	    		if(imgwidth > 0 && imgheight > 0 && topRowWidth > 0) {
	    			imgparams = new LinearLayout.LayoutParams(this.topRowWidth, imgheight * topRowWidth / imgwidth);
	    		} else {
	    			imgparams = new LinearLayout.LayoutParams(
	    					ClientUtils.scaleWidth(540), 
			    			ClientUtils.scaleWidthRatio(540, 300) * bottomRowItems.size() / topRowItems.size());
	    		}
	    	} else {
	    		if(imgwidth > 0 && imgheight > 0 && topRowWidth > 0) {
	    			imgparams = new LinearLayout.LayoutParams(this.topRowWidth, imgheight * topRowWidth / imgwidth);
	    		} else {
			    	imgparams = new LinearLayout.LayoutParams(
			    			ClientUtils.scaleWidth(540), 
			    			ClientUtils.scaleWidthRatio(540, 300));
	    		}
	    	}
	    
	    	// A gap goes below every upper item except the last: 3 items get margins at indexes 0
	    	// and 1. topRowItems is non-null here because populateRows assigns it before calling
	    	// this.
	    	if(topRowItems.size() > 1 && index >=0 && index != topRowItems.size() -1) {
		    	imgparams.bottomMargin = ClientUtils.scaleHeight(3);
	    	}
	    } else if(row == 1) {
	    	// A lower item follows the same rules with the lists swapped, stretching the height
	    	// when the upper list is longer.
	    	if(topRowItems != null && bottomRowItems != null && topRowItems.size() > bottomRowItems.size()) {
	    		if(imgwidth > 0 && imgheight > 0 && bottomRowWidth > 0) {
			    	imgparams = new LinearLayout.LayoutParams(
			    			bottomRowWidth, imgheight * bottomRowWidth / imgwidth);
	    		} else {
			    	imgparams = new LinearLayout.LayoutParams(
			    			ClientUtils.scaleWidth(540), 
			    			ClientUtils.scaleWidthRatio(540, 300) * topRowItems.size() / bottomRowItems.size());
	    		}
	    	} else {
	    		if(imgwidth > 0 && imgheight > 0 && bottomRowWidth > 0) {
			    	imgparams = new LinearLayout.LayoutParams(
			    			bottomRowWidth, imgheight * bottomRowWidth / imgwidth);
	    		} else {
			    	imgparams = new LinearLayout.LayoutParams(
			    			ClientUtils.scaleWidth(540), 
			    			ClientUtils.scaleWidthRatio(540, 300));
	    		}
	    	}
	    	// The same gap rule applies to the lower stack.
	    	if(bottomRowItems.size() > 1 && index >=0 && index != bottomRowItems.size() -1) {
		    	imgparams.bottomMargin = ClientUtils.scaleHeight(3);
	    	}
	    }

	    image.setLayoutParams(imgparams);
	    return image;
	}
	
	/**
	 * 显示图片
	 * 
	 * @param filename
	 */
	final void showImage(String filename){
		// Both row listeners call this after success or failure; it delegates to
		// ClientUtils.removeImageView with imageViews and imageHandler.
		ClientUtils.removeImageView(filename, imageViews, imageHandler);
	}
	
	/**
	 * 初始化布局视图
	 */
	private void inflateLayout() {
		inflate(context, R.layout.layout_two_row_gallery, this);
		//相册上下两排布局, 父布局，返回相册视图
		topRow = (LinearLayout)findViewById(R.id.top_row);
		bottomRow = (LinearLayout)findViewById(R.id.bottom_row);
		container = (LinearLayout)findViewById(R.id.container);
	}
	
	/**
	 * 调整2排视图间距
	 */
	private void applyMargins() {
		//相册下面一排， 应用到左边， 左右只中间有间隔
		LayoutParams lp = (LayoutParams) bottomRow.getLayoutParams();
		// This left gap is the same scaleHeight(3) subtracted from bottomRowWidth and
		// bottomScaledWidth, so both rows plus the gap fill screenWidth.
		lp.leftMargin = ClientUtils.scaleHeight(3);
		// Bottom padding on the container leaves a gap of the same size below the gallery.
		container.setPadding(0, 0, 0, ClientUtils.scaleHeight(3));
	}
	
	/**
	 * 加载两排列表中的图片并显示，调整两排图片尺寸
	 */
	private void populateRows() {
		// Loaders are made before the data check, so they exist even when the queues stay empty.
		topRowLoader = new ImageLoader();
		topRowLoader.init(context);
		bottomRowLoader = new ImageLoader();
		bottomRowLoader.init(context);
		
		// With either list missing nothing is shown and the queues stay empty.
		if(rowData == null || rowData.getPrimaryList() == null || rowData.getSecondaryList() == null) {
			return;
		}
		
		topRowItems = rowData.getPrimaryList();
		bottomRowItems = rowData.getSecondaryList();
		
		if(topRowItems.size() > 0 && bottomRowItems.size() > 0) {
			// 根据上下两排数据返回的图片尺寸，计算分配上下两排的宽度
			int topColumnWidth = topRowItems.get(0).getWidth();
			int bottomColumnWidth = bottomRowItems.get(0).getWidth();
			if(topColumnWidth > 0 && bottomColumnWidth > 0) {
				// Split by the first picture of each row. Widths 600 and 400 with screenWidth 1080
				// give 648 for the top row, and the bottom gets the rest less the gap. If either
				// width is unknown, both stay 0 and createItemView uses fixed sizes.
				topRowWidth = (int)((float)topColumnWidth / (topColumnWidth + bottomColumnWidth) * AppState.screenWidth);
				bottomRowWidth = AppState.screenWidth - ClientUtils.scaleHeight(3) - topRowWidth;
			}
		} else if(topRowItems.size() > 0 && bottomRowItems.size() == 0) {
			topRowWidth = AppState.screenWidth;
			bottomRowWidth = 0;
			//如果没有第二行影藏第二行
			bottomRow.setVisibility(GONE);
		} else if(topRowItems.size() == 0 && bottomRowItems.size() > 0) {
			topRowWidth = 0;
			bottomRowWidth = AppState.screenWidth - ClientUtils.scaleHeight(3);
			topRow.setVisibility(GONE);
		}
		
		// 增加第一排数据
		int topRowIndex = 0;
		// Items are added in list order, and the index feeds createItemView's last-item margin
		// rule.
		for (BaseDataPictureVO item : topRowItems) {
			ImageView image = createItemView(0, topRowIndex, item);
			topRowIndex++;
			//子视图加到父布局
			topRow.addView(image);

			String imgUrl = item.getImgUrl();
	        image.setTag(item);
	        image.setOnClickListener(new TopRowClickListener(this));

			topRowLoader.setListener(new TopRowLoadListener(this));
			// Each view is queued under its hashCode plus URL, so the same URL in two views gets
			// two entries; loadPendingImages strips the hash back off.
			if (image != null) {
				// 填充显示队列
				BitmapResourceCache.putImageView(image, image.hashCode() + imgUrl, topRowImages);
			}

		}
		// 增加第二排数据
		int bottomRowIndex = 0;
		for (BaseDataPictureVO item : bottomRowItems) {
			ImageView image = createItemView(1, bottomRowIndex, item);
			bottomRowIndex++;
			//子视图加到父布局
			bottomRow.addView(image);

			String imgUrl = item.getImgUrl();
	        image.setTag(item);
	        image.setOnClickListener(new BottomRowClickListener(this));
			bottomRowLoader.setListener(new BottomRowLoadListener(this));
			if (image != null) {
				// 填充显示队列
				BitmapResourceCache.putImageView(image, image.hashCode() + imgUrl, bottomRowImages);
			}
		}
		
	}
	
	/**
	 * 调整排列中图片尺寸
	 */
    final void resizeBitmaps() {
    	// Each row listener calls this once both natural sizes are known. Parked bitmaps are sized
    	// at their row's scaled width, keeping aspect, and then removed, so each is handled once:
    	// 400x300 at bottomScaledWidth 429 gives height 321. Removing entries during the loop is
    	// allowed because ConcurrentHashMap iterators do not throw on concurrent change.
    	if(bottomRowBitmaps != null && bottomRowBitmaps.size() > 0) {
    		try {
	    		for(ImageView iv : bottomRowBitmaps.keySet()) {
	        	    Bitmap bitmap = bottomRowBitmaps.get(iv);
	        	    if(iv==null || bitmap==null){continue;}
	    			LayoutParams lp = (LayoutParams) iv.getLayoutParams();
	    			if(lp != null) {
		    			int height = bitmap.getHeight() * bottomScaledWidth / bitmap.getWidth();
		        	    lp.width = bottomScaledWidth;
		        	    lp.height = height;
			        	iv.setLayoutParams(lp);
	    			}
	    			bottomRowBitmaps.remove(iv);
	    		}
			} catch (Exception e) {
			}
    	}

    	// The upper stack is handled the same way at topScaledWidth.
    	if(topRowBitmaps != null && topRowBitmaps.size() > 0) {
    		try {
	    		for(ImageView iv : topRowBitmaps.keySet()) {
	        	    Bitmap bitmap = topRowBitmaps.get(iv);
	        	    if(iv==null || bitmap==null){continue;}
	    			LayoutParams lp = (LayoutParams) iv.getLayoutParams();
	    			if(lp != null) {
	    				int scaledWidth = topScaledWidth;
	    				int scaledHeight = bitmap.getHeight() * topScaledWidth / bitmap.getWidth();
	    				lp.width = scaledWidth;
	    				lp.height = scaledHeight;
			        	iv.setLayoutParams(lp);
	    			}
	    			topRowBitmaps.remove(iv);
	    		}
			} catch (Exception e) {
			}
    	}
	}

    /**
	 * 加载需要显示的图片队列
	 */
	public void loadPendingImages() {
		// Each uncached queued entry is requested with its view. Entries are not removed here, so
		// failed loads remain and are requested again on a later call.
		if (topRowImages != null && topRowImages.size() > 0) {
			Iterator<Map.Entry<String, ImageView>> iterator = topRowImages.entrySet().iterator();
			while (iterator.hasNext()) {
				 Map.Entry<String, ImageView> entry = iterator.next();
				 ImageView image = entry.getValue();
				 String key = entry.getKey();
				 if((cachedImages == null || !cachedImages.containsKey(key)) && topRowLoader != null && key != null && image != null) {
					 // 注意去掉图片地址前面的view hash
					 String baseKey = key.substring(String.valueOf(image.hashCode()).length());
					 // The hash prefix is cut off by the length of String.valueOf of the same
					 // hashCode, minus sign included, leaving the URL.
					 topRowLoader.display(baseKey, image, Constants.designWidth / 2, ClientUtils.scaleHeight(20), 0);
				 }
			}
		}
		// The lower stack gets the same treatment through its own loader and listener.
		if (bottomRowImages != null && bottomRowImages.size() > 0) {
			Iterator<Map.Entry<String, ImageView>> iterator = bottomRowImages.entrySet().iterator();
			while (iterator.hasNext()) {
				 Map.Entry<String, ImageView> entry = iterator.next();
				 ImageView image = entry.getValue();
				 String key = entry.getKey();
				 if((cachedImages == null || !cachedImages.containsKey(key)) && bottomRowLoader != null && key != null && image != null) {
					 // 注意去掉图片地址前面的view hash
					 String baseKey = key.substring(String.valueOf(image.hashCode()).length());
					 bottomRowLoader.display(baseKey, image, Constants.designWidth / 2, ClientUtils.scaleHeight(20), 0);
				 }
			}
		}
	}
}
