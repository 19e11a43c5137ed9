/*
 * Caches a suggestion row's views. SuggestAdapter fills these fields on inflation and reuses them
 * through the row's tag.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SuggestHolder {

	final SuggestAdapter adapter;
	RelativeLayout container;
	TextView titleView;
	TextView countView;
	View divider;
	
	SuggestHolder(SuggestAdapter adapter) {
		this.adapter = adapter;
	}
}
