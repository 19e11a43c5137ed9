// Stand-in for the PullToRefresh library's PullToRefreshListView: a ListView whose last row is the
// load-more footer.
package cn.raldevex.mmbclient.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected void addFooterContainer(FrameLayout container) {
		getRefreshableView().addFooterView(container, null, false);
	}

	@Override
	public boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		if (listView.getCount() <= 1) {
			return true;
		}
		if (listView.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = listView.getChildAt(0);
		return first == null || first.getTop() >= listView.getPaddingTop();
	}

	/** True once the last row before the footer is shown. */
	@Override
	public boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		int lastItem = listView.getCount() - 1 - listView.getFooterViewsCount();
		return lastItem < 0 || listView.getLastVisiblePosition() >= lastItem;
	}
}
