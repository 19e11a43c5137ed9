/*
 * Caches a product row's views. ProductRowAdapter fills the package-private fields once on
 * inflation and stores the holder as the row's tag, so reused rows skip the view lookups.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ProductRowHolder {
	
	final ProductRowAdapter adapter;
	
	RelativeLayout containerLeft;
	
	//商品图片和文字描述
	RelativeLayout titleArea;
	RelativeLayout imageContainer;
	ImageView image;
	ImageView placeholder;
	TextView titleText;
	TextView priceText;
	TextView paidCountText;
	TextView extraText;
	LinearLayout activityTags;
	View divider;
	
	
	
	public ProductRowHolder(ProductRowAdapter adapter) {
		this.adapter = adapter;
	}
	
	
}
