/*
 * Builds one full-width picture block with a bottom divider from a Template308VO and loads its
 * image on demand. The constructor inflates and sizes the layout and registers the image in
 * pendingImages under its hash code plus URL. Nothing is fetched until loadPendingImages is
 * called; it hands each unloaded entry to an ImageLoader2, whose ImageItemLoadCallback then moves
 * the entry into the shared imageRefs map. Clicks open the tag link of the item data stored as the
 * image's tag.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.view.View;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * large picture layout
 */
public class ImageItemView extends LinearLayout {
    
	Context context;
	private Template308VO data;
	
	private DScrollView parentScroll;
	
	/**
	 * Images registered but not yet loaded, keyed by hash code plus URL. It is package-private so
	 * ImageItemLoadCallback can remove entries after a load.
	 */
	ConcurrentHashMap<String, ImageView> pendingImages;
	private ConcurrentHashMap<String, ImageView> imageMap;
	/**
	 * Supplied by the constructor's caller. A key present here counts as already loaded, and
	 * loadPendingImages skips it.
	 */
	ConcurrentHashMap<String, WeakReference<ImageView>> imageRefs;
	
	private MenuFragment activity;

	private ImageView image;
	private View divider;

	private LinearLayout content;
	
	private ImageLoader2 imageLoader;
	
    public ImageItemView(Context context, Template308VO data, DScrollView parentScroll, ConcurrentHashMap<String, WeakReference<ImageView>> imageCache){
    	super(context);
    	
    	this.data = data;
    	this.context = context;
    	this.imageRefs = imageCache;
    	this.parentScroll = parentScroll;
    	
    	// Created before setupImage, which registers the image into this map.
    	pendingImages = new ConcurrentHashMap<String, ImageView>();
    	
    	// initViews must run first because setupLayout and setupImage use the views it looks up.
    	initViews();
    	setupImage();
    	
    }

    final void loadImage(String key) {
		ClientUtils.removeImageView(key, imageMap, activity);
	}

    private void initViews() {
    	inflate(context, R.layout.view_image_large, this);
    	
    	image = (ImageView) findViewById(R.id.large_image);
    	
    	content = (LinearLayout)findViewById(R.id.view_content);
    	divider = findViewById(R.id.no_line);
    	
    }

    private void setupImage() {
    	
    	// With no data, the loader stays null and nothing is registered, so loadPendingImages has
    	// nothing to do.
    	if(data == null || data.getData() == null){
			return;
		}else{
			
			setupLayout();
			
			imageLoader = new ImageLoader2();
			imageLoader.init(getContext());
			imageLoader.setListener(new ImageItemLoadCallback(this));
			
			if(image != null){
				BitmapResourceCache.putImageView(image, image.hashCode() + data.getData().getImgUrl(), pendingImages);
			}
			
			image.setTag(data.getData());
			image.setOnClickListener(new ImageItemClickListener(this));
			
		}
    }

	private void setupLayout() {
		//setup margin of content layout
		int margin = ClientUtils.scaleWidth(26);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
        params.setMargins(margin, 0, margin, 0);
        content.setLayoutParams(params);
        
        //setup layout of image
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) image.getLayoutParams();
        // These are the same width and height that loadPendingImages requests, so the fetched
        // bitmap matches the view size.
        imageParams.width = ClientUtils.scaleWidth(1028);
        imageParams.height = ClientUtils.scaleWidthRatio(1028, 384);
        
        //set layout of bottom divider line
        divider.getLayoutParams().height = ClientUtils.scaleHeight(20);
        divider.setBackgroundColor(getResources().getColor(R.color.background_common));
	}

    /**
	 * load pending image
	 */
    public void loadPendingImages() {
		if(pendingImages == null || pendingImages.size() <= 0){
			return;
		}else{
			for (Map.Entry<String, ImageView> entry : pendingImages.entrySet()) {  
				  
				   ImageView image = entry.getValue();
				   String key = entry.getKey();
				   
				   //skip pictures that have already been loaded
				   if(imageRefs != null && imageRefs.containsKey(key)){
					   continue;
				   }
				   if(imageLoader == null || key == null || image == null){
					   continue;
				   }else{
					   // Strips the hash code text to recover the URL. For hash code 12345 and key
					   // 12345img/a.png, the prefix length is 5 and substring(5) gives img/a.png.
					   // A negative hash such as -42 also works, because its text length counts
					   // the sign.
					   String url = key.substring(String.valueOf(image.hashCode()).length());
					   
					   imageLoader.display(url, image, ClientUtils.scaleWidth(1028), ClientUtils.scaleWidthRatio(1028, 384), 4);
					   
				   }
				   
			}
		}
	}

}
