/*
 * Animation callbacks for hiding the ad: the close view is disabled when the animation starts, and
 * the overlay is removed when it ends.
 */
package cn.raldevex.mmbclient.framework;

import android.view.View;
import android.view.animation.Animation;

/**
* 
* 隐藏动画
* 
*/
class HideAnimationListener implements Animation.AnimationListener {

	final MenuFragment host;

	HideAnimationListener(MenuFragment fragment) {
		host = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The overlay is set GONE only after the animation finishes, and then the image layout's
		// animation is cleared.
		host.adOverlayLayout.setVisibility(View.GONE);
		host.adImageLayout.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// SlideAnimationListener enables the close view again when a slide animation ends.
		host.adCloseView.setEnabled(false);
	}

}
