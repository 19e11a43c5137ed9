/*
 * Click handler that only asks the host to dismiss its ad, passing the active flag that was fixed
 * at construction.
 */
package cn.raldevex.mmbclient.framework;

import android.view.View;

/**
* 
* 状态
* 
*/
class StateClickListener implements View.OnClickListener {
	final MenuFragment host;
	final boolean active;

	StateClickListener(MenuFragment fragment,
			boolean active) {
		host = fragment;
		this.active = active;
	}

	@Override
	public void onClick(View view) {
		host.dismissAd(active);

	}
}
