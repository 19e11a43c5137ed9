// Stand-in for the PullToRefresh library's PullToRefreshScrollView, here holding the app's
// DScrollView as the refreshable view.
package cn.raldevex.mmbclient.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.raldevex.mmbclient.view.DScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<DScrollView> {
	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected DScrollView createRefreshableView(Context context, AttributeSet attrs) {
		return new DScrollView(context, null);
	}

	@Override
	public boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	public boolean isReadyForPullEnd() {
		DScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
	}
}
