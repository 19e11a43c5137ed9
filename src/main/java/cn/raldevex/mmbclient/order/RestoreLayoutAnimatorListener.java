/*
 * When a header animation on ListPageFragment ends, touch is unlocked. If showHeaderPending is set
 * and the header is still inside the window, the header is then collapsed by giving it and its
 * container negative top margins; any exception is swallowed.
 */
package cn.raldevex.mmbclient.order;

import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;

import com.nineoldandroids.animation.Animator;

class RestoreLayoutAnimatorListener implements Animator.AnimatorListener {
	transient final ListPageFragment owner;

	RestoreLayoutAnimatorListener(final ListPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(final Animator animator) {

	}

	@Override
	public void onAnimationCancel(final Animator animator) {

	}

	@Override
	public void onAnimationRepeat(final Animator animator) {

	}

	@Override
	public void onAnimationEnd(final Animator animator) {
		this.owner.isTouchLocked = false;
		if (this.owner.showHeaderPending) {
			try {
				final int[] loc = new int[2];
				// 获取在当前窗口内的绝对坐标
				this.owner.headerView.getLocationInWindow(loc);

				if (loc[1] >= 0) {
					this.owner.headerView.clearAnimation();
					RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					// The container is pulled up by the cover image height; for example, a 200 px
					// cover gives a top margin of -200.
					int paddingHeight = this.owner.headerView.coverImage.getHeight();
					layoutparams.setMargins(0, -paddingHeight, 0, 0);
					layoutparams.addRule(RelativeLayout.BELOW,
							R.id.circle_category);
					this.owner.headerContainer.setLayoutParams(layoutparams);

					layoutparams = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					layoutparams.height = ClientUtils.scaleHeight(150);
					// The header's margin uses its height before the new params take effect, so it
					// moves up by its whole earlier height.
					paddingHeight = this.owner.headerView.getHeight();
					layoutparams.setMargins(0, -paddingHeight, 0, 0);
					this.owner.headerView.setLayoutParams(layoutparams);
				}
			} catch (final Exception e) {
			}
		}
	}

}
