/*
 * Caches the four views of one category header row, kept in its view tag.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 分类表头专用类型
 */
class CategoryHeaderHolder {

	RelativeLayout container;

	View divider;

	TextView moreView;

	TextView titleView;
}
