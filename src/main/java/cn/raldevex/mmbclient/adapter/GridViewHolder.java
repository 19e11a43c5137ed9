/*
 * Plain holder of view references for one cell: two SelectImageViews, price and text labels, a
 * close button, header and footer layouts and four dividers, with no logic.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.view.SelectImageView;

public class GridViewHolder {
	View emptyView;
	RelativeLayout itemLayout;
	SelectImageView selectImageLeft;
	SelectImageView selectImageRight;
	TextView priceView;
	ImageButton closeButton;
	TextView titleView;
	TextView subtitleView;
	TextView hintView;
	TextView countView;
	RelativeLayout footerLayout;
	RelativeLayout headerLayout;
	View dividerLeft;
	View dividerRight;
	View dividerTop;
	View dividerBottom;
}
