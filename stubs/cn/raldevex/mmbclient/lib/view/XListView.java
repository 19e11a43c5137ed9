// Stand-in for the XListView library on the multi-column list (PinterestLikeAdapterView): pull down
// to refresh, pull up or tap the footer to load more; the footer tells of failure or no more.
package cn.raldevex.mmbclient.lib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.lib.internal.ListScrollCallback;
import cn.raldevex.mmbclient.lib.internal.PLA_AbsListView;

public class XListView extends PLA_AbsListView {
	private static final float PULL_RATIO = 1.8f;

	private final LinearLayout headerContainer;
	private final TextView headerText;
	private final int headerHeight;
	private final TextView footerView;
	private PullRefreshCallback listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean noMoreData;
	private boolean loadFailed;
	private boolean disableTouchEvent;
	private float pullUpDistance;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		headerHeight = (int) (56 * density);
		headerContainer = new LinearLayout(context);
		headerContainer.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		headerText.setTextColor(Color.DKGRAY);
		headerContainer.addView(headerText);
		headerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		setHeaderVisibleHeight(0);
		addHeaderView(headerContainer);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setTextColor(Color.DKGRAY);
		footerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footerView);
		updateFooter();
	}

	public void setXListViewListener(PullRefreshCallback listener) {
		this.listener = listener;
	}

	public void setScrollListener(ListScrollCallback listener) {
		setScrollCallback(listener);
	}

	/** columns, and the gaps between columns and between rows, in pixels. */
	public void setScrollMode(int columns, int horizontalSpacing, int verticalSpacing) {
		setColumns(columns, horizontalSpacing, verticalSpacing);
	}

	public void addHeader(View view) {
		addHeaderView(view);
	}

	/** Adds a footer above the load-more footer. */
	public void addFooter(View view) {
		removeFooterView(footerView);
		addFooterView(view);
		addFooterView(footerView);
	}

	public void removeFooter(View view) {
		removeFooterView(view);
	}

	public void setPullRefreshEnable(boolean enable) {
		this.pullRefreshEnable = enable;
		if (!enable) {
			setHeaderVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		this.pullLoadEnable = enable;
		updateFooter();
	}

	/** While set, the end of the list does not load more. */
	public void setDisableTouchEvent(boolean disable) {
		this.disableTouchEvent = disable;
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
		}
		setHeaderVisibleHeight(0);
	}

	public void stopLoadMore() {
		loadingMore = false;
		updateFooter();
	}

	public void showNoMoreData() {
		loadingMore = false;
		noMoreData = true;
		loadFailed = false;
		updateFooter();
	}

	public void showLoadFailed() {
		loadingMore = false;
		loadFailed = true;
		updateFooter();
	}

	/** Back to the first state: not refreshing or loading, more to load. */
	public void resetState() {
		refreshing = false;
		loadingMore = false;
		noMoreData = false;
		loadFailed = false;
		disableTouchEvent = false;
		setHeaderVisibleHeight(0);
		updateFooter();
	}

	/** Loads more again after a failed load. */
	public void retryLoad() {
		loadFailed = false;
		startLoadMore();
	}

	public void scrollToTop() {
		scrollTo(0, 0);
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loadingMore || refreshing || noMoreData) {
			return;
		}
		loadingMore = true;
		loadFailed = false;
		updateFooter();
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void updateFooter() {
		footerView.setVisibility(pullLoadEnable ? VISIBLE : GONE);
		if (loadingMore) {
			footerView.setText("正在加载…");
		} else if (noMoreData) {
			footerView.setText("没有更多了");
		} else if (loadFailed) {
			footerView.setText("加载失败，点击重试");
		} else {
			footerView.setText("查看更多");
		}
	}

	private int getHeaderVisibleHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LayoutParams params = headerContainer.getLayoutParams();
		params.height = Math.max(0, height);
		headerContainer.setLayoutParams(params);
		headerText.setText(refreshing ? "正在刷新…" : height >= headerHeight ? "松开刷新" : "下拉刷新");
		headerContainer.setVisibility(params.height > 0 ? VISIBLE : INVISIBLE);
		requestLayout();
	}

	@Override
	protected void onDrag(float deltaY) {
		if (pullRefreshEnable && !refreshing && isAtTop() && (deltaY < 0 || getHeaderVisibleHeight() > 0)) {
			setHeaderVisibleHeight(getHeaderVisibleHeight() - Math.round(deltaY / PULL_RATIO));
			return;
		}
		if (isAtBottom() && deltaY > 0 && !disableTouchEvent) {
			pullUpDistance += deltaY / PULL_RATIO;
		}
		super.onDrag(deltaY);
	}

	@Override
	protected boolean onRelease() {
		boolean taken = false;
		if (getHeaderVisibleHeight() > 0 && !refreshing) {
			if (getHeaderVisibleHeight() >= headerHeight && listener != null) {
				refreshing = true;
				noMoreData = false;
				loadFailed = false;
				setHeaderVisibleHeight(headerHeight);
				updateFooter();
				listener.onRefresh();
			} else {
				setHeaderVisibleHeight(0);
			}
			taken = true;
		}
		if (pullUpDistance >= headerHeight / 2f) {
			startLoadMore();
		}
		pullUpDistance = 0;
		return taken;
	}
}
