/*
 * Animation callbacks for the ad slide: at the start, any dialog on a current HomeFragment is
 * hidden; at the end, the close view is enabled again and the image layout's animation is cleared.
 */
package cn.raldevex.mmbclient.framework;

import android.view.animation.Animation;

import cn.raldevex.mmbclient.order.HomeFragment;
import cn.raldevex.mmbclient.util.ClientUtils;

/**
* 点击动画
* 
*/
class SlideAnimationListener implements Animation.AnimationListener {

	final MenuFragment host;

	SlideAnimationListener(MenuFragment fragment) {
		host = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Undoes the disable that HideAnimationListener applies when a hide starts.
		host.adCloseView.setEnabled(true);
		host.adImageLayout.clearAnimation();
		return;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		MenuFragment currentPage = ClientUtils.getCurrentPage();
		if ((currentPage != null)
				&& ((currentPage instanceof HomeFragment)))
			((HomeFragment) currentPage).hideDialog();
		return;
	}

}
