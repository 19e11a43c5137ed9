/*
 * Click handler that starts the host's animated ad hide and records the ad as clicked unless the
 * flag says that was already done.
 */
package cn.raldevex.mmbclient.framework;

import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;

/**
* 关闭点击
* 
*/
class DismissClickListener implements View.OnClickListener {

	
	final MenuFragment host ;
	final boolean alreadyMarked ;
	

	DismissClickListener(MenuFragment fragment,
			boolean alreadyMarked) {
		host = fragment;
		this.alreadyMarked = alreadyMarked;
	}

	@Override
	public void onClick(View view) {
		host.hideAdWithAnimation();
		// The hide animation starts in both cases; only the recording depends on alreadyMarked.
		if (!alreadyMarked)
			ClientUtils.markAdClicked(host.context);
		return;
	}

}
