/*
 * Resizes a ring row's lower divider from the height of its title, after RingListAdapter posts it
 * to the title view. The new height is half of the title height minus scaleWidth(30): a 130 px
 * title gives (130 - 30) / 2 = 50 when the scale is 1:1.
 */
package cn.raldevex.mmbclient.adapter;

import android.widget.LinearLayout;

import cn.raldevex.mmbclient.util.ClientUtils;

class HeightAdjuster implements Runnable {

	final RingListAdapter adapter;
	final RingHolder holder;
	
	HeightAdjuster(RingListAdapter adapter, RingHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	
	@Override
	public void run() {
		if (holder != null && holder.dividerBottom != null && holder.titleText != null) {
			LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.dividerBottom.getLayoutParams();
			lParams.height = (holder.titleText.getHeight() - ClientUtils.scaleWidth(30)) / 2;
			holder.dividerBottom.requestLayout();
		}
	}
}
