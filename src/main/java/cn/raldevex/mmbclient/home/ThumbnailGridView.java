/*
 * Builds a grid of up to five equal-weight vertical columns of clickable images, one column per
 * list in data. Each image view is registered in loadingViews under its hashCode plus image URL
 * and is fetched only when reloadPendingImages runs. ThumbnailLoadCallback then stores the result
 * and reports it through onImageLoaded.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Color;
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
import cn.raldevex.mmbclient.model.Template393WideVO;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThumbnailGridView extends LinearLayout{

    private Template393WideVO data;
    private ImageLoader2 imageLoader;
    private LinearLayout footer;
    private LinearLayout columnContainer;
    
    private MenuFragment viewUpdater;
    private ConcurrentHashMap<String,ImageView> pendingViews;
    /**
     * Images still waiting for a bitmap; concurrent, so ThumbnailLoadCallback can remove entries
     * while reloadPendingImages iterates.
     */
    ConcurrentHashMap<String,ImageView> loadingViews;
	
	Context context;
	private DScrollView scrollView;
	ConcurrentHashMap<String,WeakReference<ImageView>> sharedImageCache;
	
	
	public ThumbnailGridView(Context context, Template393WideVO data, int startTop, DScrollView scrollView, ConcurrentHashMap<String,WeakReference<ImageView>> sharedImageCache) {
		
		super(context);
		this.data = data;
		this.context = context;
		this.scrollView=scrollView;	
		this.sharedImageCache = sharedImageCache;
		loadingViews = new ConcurrentHashMap<String,ImageView>();
		
		initViews();
		prepareLayout();
		populateColumns();
	}
	
	/**
	 * Inflates the template, lays the column container out horizontally and turns the divider into
	 * a full-width line of scaled height 3.
	 */
	private void initViews(){
		inflate(context, R.layout.thumbnail_grid_689, this);
		
		columnContainer = (LinearLayout) findViewById(R.id.column_container);
		columnContainer.setOrientation(LinearLayout.HORIZONTAL);
		
		footer = (LinearLayout) findViewById(R.id.tmpl393_footer);
		View hDivider = findViewById(R.id.tmpl393_divider_horizontal);
		hDivider.setBackgroundColor(getResources().getColor(R.color.background_header));
		
		hDivider.getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
		hDivider.getLayoutParams().height = ClientUtils.scaleHeight(3);
	}
	
	private void populateColumns(){
		if(null != data){
			
			imageLoader = new ImageLoader2();
			imageLoader.init(context);
			imageLoader.setListener(new ThumbnailLoadCallback(this));
			
			List<BaseDataPictureVO> column = null;
			// Builds a fresh column for each of the five lists; a null or empty list gets no
			// column, so the remaining columns share the width.
			for(int i=0; i<5 ;i++){
				LinearLayout tempColumn = new LinearLayout(context);
				tempColumn.setOrientation(LinearLayout.VERTICAL);
				tempColumn.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
				
				switch (i) {
				case 0:
					column = data.getFirstList();
					break;
				case 1:
					column = data.getSecondList();
					break;
				case 2:
					column = data.getThirdList();
					break;
				case 3:
					column = data.getFourthList();
					break;
				case 4:
					column = data.getFifthList();
					break;

				default:
					break;
				}
				
				if(null != column && column.size() > 0){
					
					for(BaseDataPictureVO item : column){
						ImageView tempImageView = new ImageView(context);
						tempImageView.setScaleType(ImageView.ScaleType.CENTER);
						
						tempColumn.addView(tempImageView);
						tempColumn.setBackgroundColor(Color.WHITE);
						((LayoutParams)tempImageView.getLayoutParams()).gravity = Gravity.CENTER;
						
						tempImageView.setTag(item);
						tempImageView.setOnClickListener(new ThumbnailClickListener(this));
						
						// The height keeps the item's own aspect ratio at scaled width 216; e.g. a
						// 200x100 item gets half of scaleWidth(216). When either size is zero or
						// negative, a fixed scaled ratio is used instead.
						int originalWidth = item.getWidth();
						int originalHeight = item.getHeight();
						
						if(originalWidth > 0 && originalHeight > 0){
							tempImageView.getLayoutParams().height = (originalHeight * ClientUtils.scaleWidth(216))/originalWidth;
						}else{
							tempImageView.getLayoutParams().height = ClientUtils.scaleWidthRatio(216, 237);
						}
						if(null != tempImageView){
							BitmapResourceCache.putImageView(tempImageView, tempImageView.hashCode()+item.getImgUrl(),loadingViews);
						}
						((LinearLayout.LayoutParams)tempImageView.getLayoutParams()).weight=1;
					}
					
					// Only columns that received images are added, each with weight 1 so they
					// split the container width evenly.
					columnContainer.addView(tempColumn);
					((LinearLayout.LayoutParams)tempColumn.getLayoutParams()).weight=1;
					((LinearLayout.LayoutParams)tempColumn.getLayoutParams()).gravity = Gravity.CENTER;

				}
			}
		}
		
	}
	
	private void prepareLayout(){
	}
	
	/**
	 * Receives the hashCode-plus-URL key from ThumbnailLoadCallback after every load, successful
	 * or failed.
	 */
	final void onImageLoaded(String path) {
		ClientUtils.removeImageView(path, pendingViews, viewUpdater);
    }

    
    /**
     * Requests every image still in loadingViews, skipping keys already in sharedImageCache and
     * skipping everything when no loader was created. The URL is the key minus its leading decimal
     * hashCode: hashCode 987 and key "987b.png" give "b.png". All thumbnails are requested at the
     * same scaled size.
     */
    public void reloadPendingImages() {

		if (null != loadingViews && loadingViews.size() > 0) {
			for (Map.Entry<String, ImageView> entry : loadingViews.entrySet()) {
				ImageView container = entry.getValue();
				String pageImagePath = entry.getKey();
				if((null != sharedImageCache && sharedImageCache.containsKey(pageImagePath)) || imageLoader == null){
					continue;
				}
				if(null!=pageImagePath&&container!=null){
					//键为视图hashCode加图片url
		        	String url = pageImagePath.substring(String.valueOf(container.hashCode()).length());
		        	imageLoader.display(url, container, ClientUtils.scaleWidth(216), ClientUtils.scaleWidthRatio(216, 237),4);
				}
			}
		}
	}
}
