/*
 * Builds a featured-image row: a large image on the left, then a column with one wide image above
 * two small images side by side, separated by divider views. The constructor inflates the
 * container, fills the columns and registers each image view in loadingViews under its hashCode
 * plus image URL. Images are fetched only when reloadPendingImages runs. FeaturedImageLoadCallback
 * then resizes the layout to the bitmaps' proportions and reports each key through onImageLoaded.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.view.DScrollView;
import cn.raldevex.mmbclient.model.BaseDataPictureVO;
import cn.raldevex.mmbclient.model.Template376VO;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeaturedImagesView extends LinearLayout {

	private Template376VO data;
	private ImageLoader2 imageLoader;
	private LinearLayout rowContainer;
	/**
	 * Column containers; the load callback and reloadPendingImages compare an image's parent with
	 * these to know which size it was laid out for.
	 */
	LinearLayout leftColumn;
	LinearLayout middleColumn;
	LinearLayout rightColumn;
	/**
	 * Null when the matching list is too short; the load callback checks for null before resizing
	 * them.
	 */
	ImageView largeImage;
	ImageView smallImageTop;
	ImageView smallImageBottom;
	
	private MenuFragment viewUpdater;
	private ConcurrentHashMap<String,ImageView> pendingViews;
	/**
	 * Views still waiting for a bitmap; a ConcurrentHashMap, so the callback can remove entries
	 * while reloadPendingImages iterates without a ConcurrentModificationException.
	 */
	ConcurrentHashMap<String,ImageView> loadingViews;
	/**
	 * Set from loaded bitmaps; 0 means not loaded yet, which holds back the final resizing step.
	 */
	int leftColumnHeight = 0;
	int rightColumnHeight = 0;
	int middleColumnHeight = 0;
	
	Context context;
	private DScrollView scrollView;
	ConcurrentHashMap<String,WeakReference<ImageView>> sharedImageCache;
	
	
	public FeaturedImagesView(Context context, Template376VO data, DScrollView scrollView, ConcurrentHashMap<String,WeakReference<ImageView>> sharedImageCache) {
		
		super(context);
		this.data = data;
		this.context = context;
		this.scrollView = scrollView;	
		this.sharedImageCache = sharedImageCache;
		
		loadingViews = new ConcurrentHashMap<String,ImageView>();
		
		initViews();
		prepareLayout();
		populateColumns();
		
	}
	
	/**
	 * Creates a child LinearLayout of the given orientation, adds it to parent and returns it; a
	 * width of 0 means fill the parent in both directions rather than zero width.
	 */
	private LinearLayout createColumn(ViewGroup parent, int width, int layout){
		
		LinearLayout tempColumn = new LinearLayout(context);
		tempColumn.setOrientation(layout);
		if(width == 0){
			tempColumn.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		}else{
			tempColumn.setLayoutParams(new LayoutParams(width,ViewGroup.LayoutParams.FILL_PARENT));
		}
		
		parent.addView(tempColumn);
		return tempColumn;
	}
		
	private void addHorizontalDivider(ViewGroup parent){
		View divider = new View(context);
		divider.setBackgroundColor(getResources().getColor(R.color.background_header));
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,ClientUtils.scaleWidth(3));
		divider.setLayoutParams(lp);
		parent.addView(divider);
	}
	
	/**
	 * Adds image to parent centered, stores data as its tag for the click listener, sets its size
	 * and registers its hashCode-plus-URL key through BitmapResourceCache.putImageView with
	 * loadingViews. The view has to be added before its layout params are cast, because a new
	 * ImageView only gets them from parent.addView.
	 */
	private void addImage(ImageView image, ViewGroup parent, int width, int height, BaseDataPictureVO data){
		
		image.setScaleType(ImageView.ScaleType.CENTER);
		parent.addView(image);
		((LayoutParams)image.getLayoutParams()).gravity = android.view.Gravity.CENTER;
		
		image.setTag(data);
		image.setOnClickListener(new FeaturedImageClickListener(this));
		
		image.getLayoutParams().width = width;
		image.getLayoutParams().height = height;

		if(null != image){
			BitmapResourceCache.putImageView(image, image.hashCode()+data.getImgUrl(), loadingViews);
		}
	}
	
	final void onImageLoaded(String path) {
    	ClientUtils.removeImageView(path, pendingViews, viewUpdater);
	}


	private void initViews(){
		inflate(context, R.layout.featured_images_template, this);
		rowContainer = (LinearLayout) findViewById(R.id.column_container);
		rowContainer.setBackgroundColor(0xFFEEEEEE);
		rowContainer.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	private void addVerticalDivider(ViewGroup parent){
		View divider = new View(context);
		divider.setBackgroundColor(getResources().getColor(R.color.background_header));
		LayoutParams lp = new LayoutParams(ClientUtils.scaleHeight(3), LayoutParams.FILL_PARENT);
		divider.setLayoutParams(lp);
		parent.addView(divider);
	}
	
	/**
	 * Builds the row only when data is present; otherwise imageLoader stays null and
	 * reloadPendingImages skips every entry.
	 */
	private void populateColumns(){
		if(null != data){
			
			imageLoader = new ImageLoader2();
			imageLoader.init(context);
			imageLoader.setListener(new FeaturedImageLoadCallback(this));
			
			List<BaseDataPictureVO> column = null;
			
			////////左边大图////////
			column = data.getFirstList();
			// Everything, the middle column included, depends on the first list; if it is missing
			// or empty the row stays empty.
			if(null != column && column.size() > 0){
				BaseDataPictureVO listData = column.get(0);
				leftColumn = createColumn(rowContainer, ClientUtils.scaleWidth(427),LinearLayout.HORIZONTAL);
				largeImage = new ImageView(context);
				addImage(largeImage, leftColumn, ClientUtils.scaleWidth(427), ClientUtils.scaleWidthRatio(427, 524),listData);
				addVerticalDivider(rowContainer);
				
				////////中间图////////
				middleColumn = createColumn(rowContainer, ClientUtils.scaleWidth(649), LinearLayout.VERTICAL);
				column = data.getSecondList();
				if(null != column && column.size() > 0){
					listData = column.get(0);
					ImageView middleImage = new ImageView(context);
					addImage(middleImage, middleColumn, ClientUtils.scaleWidth(652), ClientUtils.scaleWidthRatio(652, 206), listData);
				}
				// Added even when the second list is empty, so the middle column still draws a
				// line above the small images.
				addHorizontalDivider(middleColumn);
				
				////////下方并排两图////////
				rightColumn = createColumn(middleColumn, 0, LinearLayout.HORIZONTAL);				
				column = data.getThirdList();
				// Needs at least two items; only the first two are shown, the top one, then a
				// vertical divider, then the bottom one.
				if(null != column && column.size() > 1){
					for(int i = 0; i < 2; i++){
						BaseDataPictureVO topBottomData = column.get(i);
						if(i == 0){
							smallImageTop = new ImageView(context);
							addImage(smallImageTop, rightColumn, ClientUtils.scaleWidth(325), ClientUtils.scaleWidthRatio(325, 317), topBottomData);
						}else if(i == 1){
							smallImageBottom = new ImageView(context);
							addImage(smallImageBottom, rightColumn, ClientUtils.scaleWidth(325), ClientUtils.scaleWidthRatio(325, 317), topBottomData);
						}
						((LinearLayout.LayoutParams)rightColumn.getLayoutParams()).weight=1;
						((LinearLayout.LayoutParams)rightColumn.getLayoutParams()).gravity = Gravity.CENTER;
						if(i == 0){
							addVerticalDivider(rightColumn);
						}
					}
				}
				addHorizontalDivider(middleColumn);
			}
							
		}
		
	}
	
	private void prepareLayout(){
		
	}
	
    
    /**
     * Requests every image still in loadingViews, skipping keys already present in
     * sharedImageCache. The URL is the key with the decimal hashCode cut off the front: hashCode
     * 12345 and key "12345a.jpg" give "a.jpg", and a negative hashCode keeps its minus sign in
     * both, so the lengths still match. The requested size depends on the view's parent column,
     * and a view in none of the three is skipped.
     */
    public void reloadPendingImages() {

		if (null != loadingViews && loadingViews.size() > 0) {
			for (Map.Entry<String, ImageView> entry : loadingViews.entrySet()) {
				ImageView container = entry.getValue();
				String pageImagePath = entry.getKey();
				if((null != sharedImageCache && sharedImageCache.containsKey(pageImagePath))|| imageLoader==null){
					continue;
				}
				
				if(container.getParent()==leftColumn){
					if(null!=pageImagePath&&container!=null){
						//键为视图hashCode加图片url
						String url = pageImagePath.substring(String.valueOf(container.hashCode()).length());   
						imageLoader.display(url, container, ClientUtils.scaleWidth(427), ClientUtils.scaleWidthRatio(427, 524),4);
					}
				} else if(container.getParent()== middleColumn){
					if(null!=pageImagePath&&container!=null){
						//键为视图hashCode加图片url
						String url = pageImagePath.substring(String.valueOf(container.hashCode()).length());	       
						imageLoader.display(url, container, ClientUtils.scaleWidth(652), ClientUtils.scaleWidthRatio(652, 206),4);
					}
				} else if(container.getParent() == rightColumn){
					if(null!=pageImagePath&&container!=null){
						//键为视图hashCode加图片url
						String url = pageImagePath.substring(String.valueOf(container.hashCode()).length());     	       
						imageLoader.display(url, container, ClientUtils.scaleWidth(325), ClientUtils.scaleWidthRatio(325, 317),4);
					}
				}
			}
		}
	}
	
}
