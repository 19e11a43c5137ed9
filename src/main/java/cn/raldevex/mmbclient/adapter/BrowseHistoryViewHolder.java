/*
 * Field bag for one browse-history row, filled once per inflated row by
 * BrowseHistoryAdapter.getView and kept as that row's tag.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BrowseHistoryViewHolder {

	RelativeLayout labelLayout;
	RelativeLayout contentLayout;
	View line;
	RelativeLayout imageLayout;
	ImageView goodsImage;
	ImageView specialFlag;
	TextView nameText;
	TextView priceText;
	TextView popularityText;
	TextView saleNumberText;
	LinearLayout activityLayout;
}
