package cn.raldevex.mmbclient.view;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;

/**
 * ButtonAnimationListener.java 
 * A listener of the button when animation takes place.
 */
class ButtonAnimationListener implements Animation.AnimationListener {

	final CustomButtonLayout layout;
	final int index;
	final View view;
	
	/**
	 * Default constructor
	 * @param target The target button layout.
	 * @param view The view of button.
	 * @param index The index of sub menu button above the main menu button.
	 */
	ButtonAnimationListener(CustomButtonLayout target, View view, int index) {
		this.layout = target;
		this.view = view;
		this.index = index;
	}
	
	/**
	 * Updates the layout of buttons after performing the animation.
	 * @param view The target button view to update.
	 * @param index The index of the view.
	 */
	private void updateLayout(View view, int index) {
		// On close the sub button is hidden and put back at the main button's margins.
		if (!layout.subMenuOpen) {
			view.setVisibility(View.INVISIBLE);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ClientUtils.scaleWidth(150),
					ClientUtils.scaleWidth(150));
			params.setMargins(layout.leftMargin, layout.topMargin, 0, 0);
			view.setLayoutParams(params);
			layout.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ClientUtils.scaleWidth(150),
					ClientUtils.scaleWidth(150));
			int tempHeight = layout.topMargin;
			// Sub buttons stack upward when half the sub view height plus topMargin exceeds half of
			// screenHeight minus statusBarHeight, otherwise downward; index 2 moves three scaled
			// 150 steps.
			if ((layout.subMenuViews.get(index).getHeight() / 2 + tempHeight) > ((AppState.screenHeight - AppState.statusBarHeight) / 2)) {
				params.setMargins(
						layout.leftMargin,
						layout.topMargin - (ClientUtils.scaleWidth(150) * (index + 1)), 0, 0);

			} else {
				params.setMargins(
						layout.leftMargin,
						layout.topMargin + (ClientUtils.scaleWidth(150) * (index + 1)), 0, 0);
			}			
			
			view.setLayoutParams(params);

			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					ClientUtils.scaleWidth(150),
					ClientUtils.scaleWidth(150));
			// The main button gets fresh params at its own margins in both branches.
			params2.setMargins(layout.leftMargin, layout.topMargin, 0, 0);
			layout.setLayoutParams(params2);
		}
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The layout is enabled again only once an animation ends.
		layout.setEnabled(true);
		view.clearAnimation();
		updateLayout(view, index);
		if (layout.subMenuViews != null){
			// Only the last sub button's animation end opens the selected item, so it opens once
			// per open or close.
			if (index == layout.subMenuViews.size() - 1
					&& !TextUtils.isEmpty(layout.selectedKey)) {
				layout.openMenuItem(layout.context, layout.selectedKey);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Buttons become visible at the start only when opening; hiding on close waits for the end
		// so the motion stays visible.
		if (layout.subMenuOpen) {
			view.setVisibility(View.VISIBLE);
		}
	}	
}
