/*
 * Animation listener that, once an animation finishes, tells the owning EarlyGrabFragment to apply
 * a tab selection state from the two stored flags and then refresh its current page; start and
 * repeat events are ignored.
 */
package cn.raldevex.mmbclient.order;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

	final EarlyGrabFragment owner;
	
	final boolean hideAfter;
	
	final boolean resetAfter;
	
	AnimationEndListener(EarlyGrabFragment owner, boolean hideAfter, boolean resetAfter) {
		this.owner = owner;
		this.hideAfter = hideAfter;
		this.resetAfter = resetAfter;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.setTabSelectedState(hideAfter, resetAfter);
		owner.refreshCurrentPage();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
