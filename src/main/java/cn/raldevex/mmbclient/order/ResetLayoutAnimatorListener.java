/*
 * Runs after a header animation on ListPageFragment and always unlocks touch first. With
 * showHeaderPending, the header is pinned at full scaled height, but only if it is still inside
 * the window. With shouldRestoreHeader, the header and its container get zero margins and the
 * list's top margin is set to the total visible header height. Every exception in either block is
 * swallowed.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;

import com.nineoldandroids.animation.Animator;

/**
 * Rebuilds ListPageFragment's header layout in onAnimationEnd(). The other callbacks do nothing.
 */
class ResetLayoutAnimatorListener implements Animator.AnimatorListener {
	transient final ListPageFragment owner;

	ResetLayoutAnimatorListener(final ListPageFragment owner) {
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
		// Touch is unlocked before the layout steps, so it is released even if they throw.
		this.owner.isTouchLocked = false;
		if (this.owner.showHeaderPending) {
			try {
				final int[] loc = new int[2];
				// 获取在当前窗口内的绝对坐标
				this.owner.headerView.getLocationInWindow(loc);

				// A negative window y means the header starts above the window's top edge; its
				// layout is then left as the animation left it.
				if (loc[1] >= 0) {
					this.owner.headerView.clearAnimation();
					final LayoutParams layoutparams = new RelativeLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					layoutparams.setMargins(0, 0, 0, 0);
					layoutparams.height = ClientUtils.scaleHeight(150);
					this.owner.headerView.setLayoutParams(layoutparams);
				}
			} catch (final Exception e) {
			}
		}
		// Both blocks can run in one call, and this one overwrites the header params set by the
		// first.
		if (this.owner.shouldRestoreHeader) {
			try {
				int headerHeight = 0;
				LayoutParams layoutparams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				layoutparams.setMargins(0, 0, 0, 0);
				layoutparams.height = ClientUtils.scaleHeight(150);

				this.owner.headerView.setLayoutParams(layoutparams);

				layoutparams = new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				layoutparams.setMargins(0, 0, 0, 0);
				layoutparams.addRule(RelativeLayout.BELOW, R.id.circle_category);

				this.owner.headerContainer.setLayoutParams(layoutparams);

				// getHeight returns the size from the last layout pass, because setLayoutParams
				// only requests a new layout. For example, a 150 px header with a 90 px rank bar
				// and a 60 px filter row gives a top margin of 300.
				headerHeight = this.owner.headerView.getHeight();

				// 如果有排序控件显示
				if (this.owner.headerView.rankContainer.getVisibility() == View.VISIBLE) {
					headerHeight += this.owner.headerView.rankContainer.getHeight();
				}

				// 如果有重温经典或者推荐商品显示
				if (this.owner.headerView.lastFilterLayout.getVisibility() == View.VISIBLE) {
					headerHeight += this.owner.headerView.lastFilterLayout.getHeight();
				}

				// 有猜你在找显示，自适应高度
				if (this.owner.headerView.lastSearchContainer.getVisibility() == View.VISIBLE) {
					headerHeight += this.owner.headerView.lastSearchContainer.getHeight();
				}

				this.owner.setListTopMargin(headerHeight);
			} catch (final Exception e) {
			}
		}
	}

}
