// Stand-in for the multi-column list library's (PinterestLikeAdapterView) list: full-width headers,
// items in the shortest column, footers below; it scrolls and flings, and does not recycle rows.
package cn.raldevex.mmbclient.lib.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public abstract class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {
	private ListAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};
	private boolean dataChanged;
	final List<View> headerViews = new ArrayList<View>();
	final List<View> footerViews = new ArrayList<View>();
	private final List<View> itemViews = new ArrayList<View>();
	/** Header, item and footer views by position, and where each one lies in the content. */
	private final List<View> entries = new ArrayList<View>();
	private final List<Rect> entryRects = new ArrayList<Rect>();
	private int contentHeight;
	private int columnCount = 1;
	private int horizontalSpacing;
	private int verticalSpacing;

	private int firstPosition = -1;
	private ListScrollCallback scrollListener;
	private int scrollState = ListScrollCallback.SCROLL_STATE_IDLE;
	private final OverScroller scroller;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private float downY;
	private float lastY;
	private boolean dragging;

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		setWillNotDraw(false);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		itemViews.clear();
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		dataChanged = true;
		scrollTo(0, 0);
		requestLayout();
	}

	/** columns, the gap between columns and the gap between rows, in pixels. */
	public void setColumns(int columns, int horizontalSpacing, int verticalSpacing) {
		this.columnCount = Math.max(1, columns);
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
		requestLayout();
	}

	public void addHeaderView(View view) {
		headerViews.add(view);
		requestLayout();
	}

	public void addFooterView(View view) {
		footerViews.add(view);
		requestLayout();
	}

	public boolean removeFooterView(View view) {
		boolean removed = footerViews.remove(view);
		if (removed) {
			if (view.getParent() == this) {
				removeViewInLayout(view);
			}
			requestLayout();
		}
		return removed;
	}

	public int getHeaderViewsCount() {
		return headerViews.size();
	}

	/** Headers, items and footers. */
	public int getCount() {
		return headerViews.size() + (adapter != null ? adapter.getCount() : 0) + footerViews.size();
	}

	@Override
	public int getFirstVisiblePosition() {
		return Math.max(firstPosition, 0);
	}

	@Override
	public int getLastVisiblePosition() {
		return getFirstVisiblePosition() + getChildCount() - 1;
	}

	public void setScrollCallback(ListScrollCallback listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		placeEntries();
		scrollTo(0, clampScroll(getScrollY()));
		attachVisible(true);
		dispatchScroll();
	}

	/** Measures every header, item and footer and works out where each lies. */
	private void placeEntries() {
		int count = adapter != null ? adapter.getCount() : 0;
		if (dataChanged || itemViews.size() != count) {
			// Each data change calls adapter.getView once for every item, not only for the items
			// in sight as the library's list does, so each item view is built and measured even
			// while off screen.
			for (int i = 0; i < count; i++) {
				View old = i < itemViews.size() ? itemViews.get(i) : null;
				View view = adapter.getView(i, old, this);
				if (i < itemViews.size()) {
					itemViews.set(i, view);
				} else {
					itemViews.add(view);
				}
			}
			while (itemViews.size() > count) {
				itemViews.remove(itemViews.size() - 1);
			}
			dataChanged = false;
		}
		for (View child : new ArrayList<View>(entries)) {
			if (child.getParent() == this && !headerViews.contains(child) && !footerViews.contains(child)
					&& !itemViews.contains(child)) {
				removeViewInLayout(child);
			}
		}
		entries.clear();
		entryRects.clear();
		int left = getPaddingLeft();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int y = getPaddingTop();
		for (View header : headerViews) {
			y = placeFullWidth(header, left, y, width);
		}
		int columnWidth = (width - horizontalSpacing * (columnCount + 1)) / columnCount;
		int[] columnBottoms = new int[columnCount];
		for (int c = 0; c < columnCount; c++) {
			columnBottoms[c] = y;
		}
		for (int i = 0; i < itemViews.size(); i++) {
			View item = itemViews.get(i);
			int column = 0;
			for (int c = 1; c < columnCount; c++) {
				if (columnBottoms[c] < columnBottoms[column]) {
					column = c;
				}
			}
			measureEntry(item, columnWidth);
			int x = left + horizontalSpacing + column * (columnWidth + horizontalSpacing);
			int top = columnBottoms[column] + (i < columnCount ? 0 : verticalSpacing);
			entries.add(item);
			entryRects.add(new Rect(x, top, x + columnWidth, top + item.getMeasuredHeight()));
			columnBottoms[column] = top + item.getMeasuredHeight();
		}
		for (int c = 0; c < columnCount; c++) {
			y = Math.max(y, columnBottoms[c]);
		}
		for (View footer : footerViews) {
			y = placeFullWidth(footer, left, y, width);
		}
		contentHeight = y + getPaddingBottom();
	}

	private int placeFullWidth(View view, int left, int top, int width) {
		measureEntry(view, width);
		entries.add(view);
		entryRects.add(new Rect(left, top, left + width, top + view.getMeasuredHeight()));
		return top + view.getMeasuredHeight();
	}

	private void measureEntry(View view, int width) {
		LayoutParams params = view.getLayoutParams();
		int heightSpec = params != null && params.height >= 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightSpec);
	}

	/** Makes the rows in sight, and only those, the children, in position order. */
	private void attachVisible(boolean relayout) {
		int top = getScrollY();
		int bottom = top + getHeight();
		List<View> visible = new ArrayList<View>();
		int first = -1;
		for (int i = 0; i < entries.size(); i++) {
			Rect rect = entryRects.get(i);
			if (rect.bottom > top && rect.top < bottom || (rect.height() == 0 && rect.top >= top && rect.top <= bottom)) {
				if (first < 0) {
					first = i;
				}
				visible.add(entries.get(i));
			}
		}
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (!visible.contains(getChildAt(i))) {
				removeViewInLayout(getChildAt(i));
			}
		}
		for (int i = 0; i < visible.size(); i++) {
			View view = visible.get(i);
			Rect rect = entryRects.get(first + i);
			if (view.getParent() != this) {
				if (view.getParent() instanceof android.view.ViewGroup) {
					((android.view.ViewGroup) view.getParent()).removeView(view);
				}
				LayoutParams params = view.getLayoutParams();
				addViewInLayout(view, i, params != null ? params : generateDefaultLayoutParams(), true);
				view.layout(rect.left, rect.top, rect.right, rect.bottom);
			} else if (relayout) {
				view.layout(rect.left, rect.top, rect.right, rect.bottom);
			}
		}
		firstPosition = first;
		invalidate();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	int maxScroll() {
		return Math.max(0, contentHeight - getHeight());
	}

	private int clampScroll(int y) {
		return Math.max(0, Math.min(y, maxScroll()));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (!entries.isEmpty()) {
			attachVisible(false);
			dispatchScroll();
		}
	}

	private void dispatchScroll() {
		if (scrollListener != null) {
			int items = adapter != null ? adapter.getCount() : 0;
			scrollListener.onScroll(this, getFirstVisiblePosition(), getChildCount(), getCount());
			scrollListener.updateFooterVisibility(items, scrollState != ListScrollCallback.SCROLL_STATE_IDLE);
		}
	}

	void setScrollState(int newState) {
		if (scrollState != newState) {
			scrollState = newState;
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(this, newState);
			}
		}
	}

	/** True when the content is at its top. */
	public boolean isAtTop() {
		return getScrollY() <= 0;
	}

	/** True when the content is scrolled to its end. */
	public boolean isAtBottom() {
		return getScrollY() >= maxScroll();
	}

	/** Moves the content by deltaY (positive moves it up); a subclass may take the pull instead. */
	protected void onDrag(float deltaY) {
		scrollTo(0, clampScroll(getScrollY() + Math.round(deltaY)));
	}

	/** The finger left the screen after a drag; returns true when the subclass took the release. */
	protected boolean onRelease() {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			dragging = !scroller.isFinished();
			scroller.abortAnimation();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
				dragging = true;
				lastY = event.getY();
				setScrollState(ListScrollCallback.SCROLL_STATE_TOUCH_SCROLL);
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			scroller.abortAnimation();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
				dragging = true;
				setScrollState(ListScrollCallback.SCROLL_STATE_TOUCH_SCROLL);
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (dragging) {
				onDrag(lastY - event.getY());
			}
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocity = (int) velocityTracker.getYVelocity();
				if (!onRelease() && Math.abs(velocity) > minFlingVelocity && maxScroll() > 0) {
					scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, maxScroll());
					setScrollState(ListScrollCallback.SCROLL_STATE_FLING);
					postInvalidateOnAnimation();
				} else {
					setScrollState(ListScrollCallback.SCROLL_STATE_IDLE);
				}
			} else {
				clickAt(event.getX(), event.getY());
			}
			recycleVelocityTracker();
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				onRelease();
				setScrollState(ListScrollCallback.SCROLL_STATE_IDLE);
			}
			recycleVelocityTracker();
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void clickAt(float x, float y) {
		int contentX = (int) x + getScrollX();
		int contentY = (int) y + getScrollY();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (contentX >= child.getLeft() && contentX < child.getRight() && contentY >= child.getTop()
					&& contentY < child.getBottom()) {
				int position = getFirstVisiblePosition() + i;
				int item = position - headerViews.size();
				long id = adapter != null && item >= 0 && item < adapter.getCount() ? adapter.getItemId(item) : -1;
				performItemClick(child, position, id);
				return;
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, clampScroll(scroller.getCurrY()));
			postInvalidateOnAnimation();
		} else if (scrollState == ListScrollCallback.SCROLL_STATE_FLING) {
			setScrollState(ListScrollCallback.SCROLL_STATE_IDLE);
		}
	}

	@Override
	protected int computeVerticalScrollRange() {
		return contentHeight;
	}
}
