package cn.raldevex.mmbclient.order;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	private final LimitGrabFragment fragment;
	
	RetryClickListener(LimitGrabFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Retries from page 0 with the current order and filters.
	 */
	@Override
	public void onClick(View v) {
		// 重新获取
		fragment.reloadPage(fragment.orderCode);
	}
}
