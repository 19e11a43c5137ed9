/*
 * Holds the widget references of one collected-goods row. CollectListAdapter fills them once, when
 * a row is inflated, and stores the holder in the row's tag for reuse.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.view.CheckableImageView;
import cn.raldevex.mmbclient.view.CustomCollectLineView;

// holds references to the widgets of one list row
public class CollectViewHolder {
	
	public RelativeLayout root;
	public ImageView image;
	public TextView nameText;
	public TextView priceText;
	public CheckableImageView collectIcon;
	/**
	 * Its click listener forwards taps to collectIcon.
	 */
	public LinearLayout collectArea;
	public CustomCollectLineView lineView;
	public LinearLayout activityContainer;
	public TextView tagText;
	public LinearLayout footer;
	
}
