/*
 * Delayed long-press check for a CustomRelativeLayout. It returns early when voiceShow is 0, when
 * offline (after showing a network-error toast) or when context is null. Otherwise it decrements
 * pressCount. Once that reaches 0 while touchEnded, dragged and swipeLong are all false, it sets
 * fingerTracking, fires the long click and passes the last touch point to the current page's
 * activity.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;

class LongPressRunnable implements Runnable {
	final CustomRelativeLayout owner;

	LongPressRunnable(CustomRelativeLayout layout) {
		this.owner = layout;
	}

	@Override
	public void run() {
		if (AppState.voiceShow == 0) {
			return;
		}
		// Show a toast when the network is offline
		if (!ClientUtils.isNetworkConnected(owner.context)) {
			ClientUtils.showToast(owner.context, owner.context.getString(R.string.common_network_error));
			return;
		}
		if (owner.context == null) {
			return;
		}
		owner.pressCount--;
		if (owner.pressCount <= 0 && !owner.touchEnded && !owner.dragged && !CustomRelativeLayout.swipeLong) {
			CustomRelativeLayout.fingerTracking = true;
			owner.performLongClick();
			MenuFragment currentFragment = ClientUtils.getCurrentPage();
			if (currentFragment != null) {
				BaseActivity activity = (BaseActivity) currentFragment.getActivity();
				if (activity != null) {
					activity.setFingerPosition((int) owner.lastX, (int) owner.lastY);
				}
			}
		}
	}
}
