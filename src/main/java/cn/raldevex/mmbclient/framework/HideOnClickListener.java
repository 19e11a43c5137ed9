/*
 * Click handler that removes the ad overlay at once, without animation, and marks the ad clicked
 * when showToast is false.
 */
package cn.raldevex.mmbclient.framework;

import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;

/**
* 隐藏视图
* 
*/
class HideOnClickListener implements View.OnClickListener {
	final MenuFragment host;

	final boolean showToast;

	HideOnClickListener(MenuFragment fragment,
			boolean showToast) {
		host = fragment;
		this.showToast = showToast;
	}

	@Override
	public void onClick(View view) {
		host.adOverlayLayout.setVisibility(View.GONE);
		// showToast only decides whether markAdClicked runs; this handler shows no toast.
		if (!showToast) {
			ClientUtils.markAdClicked(host.context);
		}
	}
}
