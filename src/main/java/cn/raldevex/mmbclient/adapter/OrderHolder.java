/*
 * Holds the views of one order group row and the OrderListAdapter that created it; it has no
 * behavior of its own.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ViewHolder for order list items.
 */
public class OrderHolder {

	final OrderListAdapter owner;

	RelativeLayout headerLayout;
	TextView storeNameText;
	TextView timeText;
	View addressDivider;
	LinearLayout orderContainer;
	View divider;

	public OrderHolder(OrderListAdapter owner) {
		this.owner = owner;
	}
}
