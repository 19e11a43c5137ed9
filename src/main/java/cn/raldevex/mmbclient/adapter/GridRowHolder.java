/*
 * Caches the container, thumbnail and title of each of a category row's three cells, numbered to
 * match the row's first to third items.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GridRowHolder {

	LinearLayout container1;

	ImageView thumbnail1;

	TextView title1;

	LinearLayout container2;

	ImageView thumbnail2;

	TextView title2;

	LinearLayout container3;

	ImageView thumbnail3;

	TextView title3;
}
