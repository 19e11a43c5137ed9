/*
 * Builds a two-row picture block from a Template312VO: the primary list fills the first row and
 * the secondary list the second, and each item is a placeholder ImageView tagged with its data.
 * Images are registered in firstRowImages or secondRowImages under hash code plus URL and are
 * fetched only when loadPendingImages runs. Each row has its own ImageLoader, and that loader's
 * callback resizes the image to the bitmap's proportions, adds it to the shared loadedRefs map and
 * removes it from the pending map.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageRowsView extends LinearLayout {

    Context context;
    
    private Template312VO rowsData;
    
    //items of first row
    List<BaseDataPictureVO> firstRowData;
    //items of second row
    List<BaseDataPictureVO> secondRowData;
    
    /**
     * Pending images per row, keyed by hash code plus URL. They are package-private so the row
     * callbacks can remove loaded entries.
     */
    ConcurrentHashMap<String, ImageView> firstRowImages;
    ConcurrentHashMap<String, ImageView> secondRowImages;
    /**
     * Shared map passed in by the caller. Keys present here are treated as loaded, and
     * loadPendingImages skips them.
     */
    ConcurrentHashMap<String, WeakReference<ImageView>> loadedRefs;

	private int imageWidth;
	private int imageHeight;

	private LinearLayout firstRow;
	private LinearLayout secondRow;
	private View divider;

    private int margin;
    
	private ImageLoader secondRowLoader;
	private ImageLoader firstRowLoader;
	
	private MenuFragment activity;
	private ConcurrentHashMap<String, ImageView> pendingImages;
	
	public ImageRowsView(Context context, Template312VO data, DScrollView parentScroll, ConcurrentHashMap<String, WeakReference<ImageView>> imageCache){
		super(context);
		
		this.rowsData = data;
		this.context = context;
		this.loadedRefs = imageCache;
		
		// Created before setupRows, which fills them.
		firstRowImages = new ConcurrentHashMap<String, ImageView>();
		secondRowImages = new ConcurrentHashMap<String, ImageView>();
		
		// Set before initViews, which applies it as the bottom margin of the view it stores in
		// divider.
		margin = ClientUtils.scaleWidth(20);
		
		// setupMargins and setupRows rely on the row layouts and divider that initViews looks up.
		initViews();
		setupMargins();
		setupRows();
		
	}
	
	/**
     * create an image view with a placeholder image, sized for its row
     * @param row 0 for the first row, 1 for the second row
     * @param position the position of the image in its row
     * @return the created image view
     */
    private ImageView createRowImage(int row, int position) {
        final ImageView rowImageView = new ImageView(this.context);
        BitmapResourceCache.setImageResource(this.context, R.drawable.default_small, rowImageView);
        rowImageView.setScaleType(ImageView.ScaleType.CENTER);
        
        //the shorter row gets taller images so both rows have the same height
        LayoutParams params = null;
        
        // Only called from setupRows after firstRowData and secondRowData are assigned, so the
        // unguarded size calls below see non-null lists.
        if (row == 0) {
            if (firstRowData != null && secondRowData != null
					&& secondRowData.size() > firstRowData.size()) {
				// Multiplying before dividing keeps precision in integer arithmetic. With a base
				// height of 300, two first-row items and three second-row items, each first-row
				// image gets 300 * 3 / 2 = 450, so both rows total 900 apart from margins.
				params = new LinearLayout.LayoutParams(ClientUtils.scaleWidth(500), ClientUtils.scaleWidthRatio(500, 300)
                        * secondRowData.size() / firstRowData.size());
			} else {
				params = new LinearLayout.LayoutParams(ClientUtils.scaleWidth(500), ClientUtils.scaleWidthRatio(500, 300));
			}
			
			// Every item except the last gets a bottom gap, and a single-item row gets none. With
			// three items, positions 0 and 1 get the margin and position 2 does not.
			if (firstRowData.size() > 1 && position >= 0 && position != firstRowData.size() - 1) {
				params.bottomMargin = ClientUtils.scaleHeight(27);
			}
		} else if (row == 1) {
			if (firstRowData != null && secondRowData != null
					&& firstRowData.size() > secondRowData.size()) {
				params = new LinearLayout.LayoutParams(ClientUtils.scaleWidth(500), ClientUtils.scaleWidthRatio(500, 300)
                        * firstRowData.size() / secondRowData.size());
			} else {
				params = new LinearLayout.LayoutParams(ClientUtils.scaleWidth(500), ClientUtils.scaleWidthRatio(500, 300));
			}
			
			if (secondRowData.size() > 1 && position >= 0 && position != secondRowData.size() - 1) {
				params.bottomMargin = ClientUtils.scaleWidth(27);
			}
		}
		
		rowImageView.setLayoutParams(params);
		
        return rowImageView;
    }

    /**
     * resize the image view to the column width, keeping the bitmap's aspect ratio
     * @param image the image view to resize
     * @param bitmap the loaded bitmap
     */
	void resizeImage(final ImageView image, final Bitmap bitmap) {
		// Half of AppState.screenWidth after three scaled 27-wide gaps. For example, 1080 with 27
		// gives (1080 - 81) * 0.5 = 499.5, truncated to 499.
		imageWidth = (int) (0.5F * (AppState.screenWidth - ClientUtils.scaleWidth(27) * 3));
		imageHeight = imageWidth;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
		if (params != null) {
			// Width and height both start from the computed column size, and then only the height
			// follows the bitmap. A 600x400 bitmap at width 499 gets height 400 * 499 / 600 = 332
			// after integer division.
			params.width = imageHeight;
			params.height = bitmap.getHeight() * imageHeight / bitmap.getWidth();
			image.setLayoutParams(params);
		}
	}

	final void loadImage(String key) {
		ClientUtils.removeImageView(key, pendingImages, activity);
	}
	
	private void initViews() {
		inflate(context, R.layout.view_image_row, this);
		
		divider = findViewById(R.id.view_content);
		((LinearLayout.LayoutParams)divider.getLayoutParams()).bottomMargin = margin;
		
		firstRow = (LinearLayout) findViewById(R.id.first_row);
		secondRow = (LinearLayout) findViewById(R.id.second_row);
	}

	private void setupMargins() {
		((LinearLayout.LayoutParams)firstRow.getLayoutParams()).leftMargin = ClientUtils.scaleWidth(27);//left margin
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)secondRow.getLayoutParams();
		params.leftMargin = ClientUtils.scaleWidth(27);
		params.rightMargin = ClientUtils.scaleWidth(27);
		
		divider.setPadding(0, 0, 0, ClientUtils.scaleHeight(20));
	}

	private void setupRows() {
		
		// index1 counts positions in the second row, and index counts positions in the first.
		int index1 = 0;
		
		// Loaders are created before the data check, so they exist even when the lists are
		// missing. In that case both pending maps stay empty and loadPendingImages does nothing.
		firstRowLoader = new ImageLoader();
		firstRowLoader.init(context);
		secondRowLoader = new ImageLoader();
		secondRowLoader.init(context);
		
		if(rowsData == null || rowsData.getPrimaryList() == null || rowsData.getSecondaryList() == null){
			return;
		}else{
			firstRowData = rowsData.getPrimaryList();
			secondRowData = rowsData.getSecondaryList();
			
			int index = 0;
			for (BaseDataPictureVO data : firstRowData) {
				ImageView image = createRowImage(0, index);
				
				index++;
				
				String url = data.getImgUrl();
				
				firstRow.addView(image);
				
				// The click listener passes this view, together with the data in its tag, to
				// HomeViewUtil.openTagLink.
				image.setTag(data);
				image.setOnClickListener(new FirstRowClickListener(this));
				
				firstRowLoader.setListener(new FirstRowImageCallback(this));
				
				if(image != null){
					// The key is the view's hash code followed by the URL, so two views showing
					// the same URL keep separate entries.
					BitmapResourceCache.putImageView(image, image.hashCode() + url, firstRowImages);
				}
				
			}
			
			for(BaseDataPictureVO data : secondRowData){
				ImageView image = createRowImage(1, index1);
				
				index1++;
				
				String url = data.getImgUrl();
				
				image.setTag(data);
				
				secondRow.addView(image);
				
				image.setOnClickListener(new SecondRowClickListener(this));
				
				secondRowLoader.setListener(new SecondRowImageCallback(this));
				
				if(image != null){
					BitmapResourceCache.putImageView(image, image.hashCode() + url, secondRowImages);
				}
				
			}
		}
	}

	/**
	 * load pending image
	 */
	public void loadPendingImages() {
		if(firstRowImages != null && firstRowImages.size() > 0){
			for (Map.Entry<String, ImageView> entry : firstRowImages.entrySet()) {  
				  
			   ImageView image = entry.getValue();
			   String key = entry.getKey();
			   
			   //skip pictures that have already been loaded
			   if(loadedRefs != null && loadedRefs.containsKey(key)){
				   continue;
			   }
			   if(firstRowLoader == null || key == null || image == null){
				   continue;
			   }else{
				   // Recovers the URL by dropping the decimal text of the hash code. For example,
				   // hash 987 and key 987img/b.png give img/b.png.
				   String url = key.substring(String.valueOf(image.hashCode()).length());
				   
				   // Both rows pass the same fixed size and mode arguments. The callback later
				   // resizes the view to match the bitmap's proportions.
				   firstRowLoader.display(url, image, Constants.designWidth/2, ClientUtils.scaleHeight(20), 0);
				   
			   }
			   
			}
		}
		if(secondRowImages != null && secondRowImages.size() > 0){
			for (Map.Entry<String, ImageView> entry : secondRowImages.entrySet()) {  
				  
			   ImageView image = entry.getValue();
			   String key = entry.getKey();
			   
			   //skip pictures that have already been loaded
			   if(loadedRefs != null && loadedRefs.containsKey(key)){
				   continue;
			   }
			   if(secondRowLoader == null || key == null || image == null){
				   continue;
			   }else{
				   String url = key.substring(String.valueOf(image.hashCode()).length());
				   
				   secondRowLoader.display(url, image, Constants.designWidth/2, ClientUtils.scaleHeight(20), 0);
				   
			   }
			   
			}
		}
	}
	
}
