/*
 * Shows up to three side-by-side columns of clickable images, one for each list of a
 * Template376VO, with grey gaps between images and between shown columns. Each ImageView is
 * registered in loadedImages under its hashCode plus its URL. refreshImages then asks ImageLoader2
 * to fetch every registered image not yet in the shared weakImageViews map. ImageStripLoadListener
 * removes each key on success, so repeated refreshes retry only what is still missing.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.DScrollView;
import cn.raldevex.mmbclient.model.BaseDataPictureVO;
import cn.raldevex.mmbclient.model.Template376VO;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片列表栏
 *
 */
public class ImageStripView extends LinearLayout{
	Context context;
	private Template376VO imageData;
    private cn.raldevex.mmbclient.framework.MenuFragment requestHandler;
	private ConcurrentHashMap<String,ImageView> imageViews;
	/**
	 * Holds the images still waiting to load; each key is the ImageView's decimal hashCode
	 * immediately followed by its image URL.
	 */
	ConcurrentHashMap<String ,ImageView> loadedImages;
	private cn.raldevex.mmbclient.util.image.ImageLoader2 imageLoader;
	private LinearLayout rowContainer;
	private DScrollView scrollView;
	/**
	 * Shared with the caller; a key present here marks an image as loaded, and refreshImages skips
	 * it.
	 */
	ConcurrentHashMap<String,WeakReference<ImageView>> weakImageViews;

	public ImageStripView(Context context, Template376VO imageData, DScrollView scrollView, ConcurrentHashMap<String, WeakReference<ImageView>> imageViews2) {
		super(context);
		this.imageData = imageData;
		this.context = context;
		this.scrollView = scrollView;
		this.weakImageViews = imageViews2;
		// Must exist before buildRows, which registers every ImageView in it.
		loadedImages = new ConcurrentHashMap<String, ImageView>();
		initViews();			
		setupLayout();
		buildRows();
	}

	/**
	 * 图片加载结束后调用，移除该图片的记录
	 * @param image
	 */
	final void loadImage(String image) {
       ClientUtils.removeImageView(image,imageViews,requestHandler);
	 }

	private void initViews() {
		inflate(context, R.layout.home_item_container, this);
		rowContainer =  (LinearLayout) findViewById(R.id.fragment_item_container);
		int padding = ClientUtils.scaleWidth(26);
		rowContainer.setPadding(padding, 0, padding, 0);
		rowContainer.setBackgroundColor(0);
		rowContainer.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	/**
	 * 按三组数据各生成一列图片，没有数据的列不显示
	 */
	private void buildRows() {
		if(imageData != null){
			int row1Size = imageData.getFirstList() != null ? imageData.getFirstList().size() : 0;
			int row2Size = imageData.getSecondList() != null ? imageData.getSecondList().size() : 0;
			int row3Size = imageData.getThirdList() != null ? imageData.getThirdList().size() : 0;
	        // The loader exists only when imageData is non-null; without it refreshImages does
	        // nothing.
	        imageLoader =  new cn.raldevex.mmbclient.util.image.ImageLoader2();
	        imageLoader.init(context);
	        imageLoader.setListener(new ImageStripLoadListener(this));
			int maxRow = Math.max(Math.max(row1Size, row2Size), row3Size);

			boolean columnAdded = false;
			for (int i = 0; i < 3; i++) {	
				LinearLayout rowLayout = new LinearLayout(context);
				rowLayout.setOrientation(LinearLayout.VERTICAL);
				rowLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				List<BaseDataPictureVO> rowData = null;
				switch (i) {
				case 0:
					rowData = imageData.getFirstList();
					break;
				case 1:
					rowData = imageData.getSecondList();
					break;
				case 2:
					rowData = imageData.getThirdList();
					break;	
				}
				// An empty or null list produces no column and no vertical gap.
				if(rowData != null && rowData.size() > 0){
					for (int j = 0; j < rowData.size(); j++) {
						ImageView rowContent = new ImageView(context);
						rowContent.setScaleType(ImageView.ScaleType.CENTER);
						rowLayout.addView(rowContent);
						((LinearLayout.LayoutParams) rowContent.getLayoutParams()).gravity = Gravity.CENTER;
						rowContent.setTag(rowData.get(j));
						rowContent.setOnClickListener(new ImageStripClickListener(this));
						// The third column uses a 330 to 438 ratio for image height, and the other
						// two use 329 to 438.
						if (i == 2) {
						        // 设置高度
						    	rowContent.getLayoutParams().height = ClientUtils.scaleWidthRatio(330,438);	
						} else {
							// 设置高度
						    	rowContent.getLayoutParams().height = ClientUtils.scaleWidthRatio(329,438);
						}
						if (rowContent != null) {
						    // Registers the view under its load key: hashCode 12345 with URL
						    // "b.jpg" gives "12345b.jpg".
						    BitmapResourceCache.putImageView(rowContent,rowContent.hashCode() + rowData.get(j).getImgUrl(),  loadedImages);
						 }
						((LinearLayout.LayoutParams) rowContent.getLayoutParams()).weight = 1f;
                        		//分隔线
						View divider = new View(context);
						divider.setBackgroundColor(getResources().getColor(R.color.gray));
						// Every image, the last one included, is followed by a 20-unit horizontal
						// gap.
						divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ClientUtils.scaleWidth(20)));
						rowLayout.addView(divider);
					}
					// The vertical line goes only between shown columns, so it depends on whether
					// a column was already added.
					if(columnAdded){//纵分线
						View divider = new View(context);
						divider.setBackgroundColor(getResources().getColor(R.color.gray));
						divider.setLayoutParams(new LinearLayout.LayoutParams(ClientUtils.scaleHeight(20), LayoutParams.MATCH_PARENT));
						rowContainer.addView(divider);
					}
					rowContainer.addView(rowLayout);
					columnAdded = true;
					((LinearLayout.LayoutParams) rowLayout.getLayoutParams()).weight = 1f;
					((LinearLayout.LayoutParams) rowLayout.getLayoutParams()).gravity = Gravity.CENTER;
				}
			}
		}
	}

	private void setupLayout() {

	}
	/**
	 * 刷新
	 */
	public void refreshImages() {
		if(loadedImages != null && loadedImages.size() > 0){
			// ConcurrentHashMap iterators do not throw when the listener removes entries during
			// this loop.
			Iterator<Entry<String, ImageView>> iterator = loadedImages.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, ImageView> object = iterator.next(); 
				ImageView image = object.getValue();
				String imageFileName = object.getKey();
				if(weakImageViews != null){
			    	if(weakImageViews.containsKey(imageFileName))continue;
			    }
				if(imageLoader == null || imageFileName == null || image == null)continue;
				// 截取出图片的URL地址
				int startIndex = String.valueOf(image.hashCode()).length();
				String url = imageFileName.substring(startIndex);
				// Requests an image 330 units wide, with the same 330 to 438 ratio as the third
				// column.
				imageLoader.display(url, image, ClientUtils.scaleWidth(330), ClientUtils.scaleWidthRatio(330, 438), 4);
			}
		}
		
	}

}
