/*
 * Caches the six views of one message row, so MessageListAdapter.getView looks them up only when
 * it inflates a row.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ViewHolder pattern for list items.
 */
class ItemViewHolder {
	RelativeLayout container;
	ImageView imageView;
	View dividerView;
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
}
