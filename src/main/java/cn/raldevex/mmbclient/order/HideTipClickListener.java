/*
 * Hides the fragment's tip layout when the clicked view is tapped, and does nothing if that layout
 * is not yet bound.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 * 隐藏提示布局的点击监听
 */
class HideTipClickListener implements View.OnClickListener {
	
	final FeedbackFragment page;
	
	HideTipClickListener(FeedbackFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.tipLayout != null) {
			page.tipLayout.setVisibility(View.GONE);
		}
	}
}
