// Stand-in for the PullToRefresh library's PullToRefreshScrollView. In the app's build its scrolling
// view is the app's own view.DScrollView, which is looked up by name so that this stand-in does not
// depend on the app's classes at compile time.
package cn.raldevex.mmbclient.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView<T extends ScrollView> extends PullToRefreshBase<T> {
	static final String SCROLL_VIEW_CLASS = "cn.raldevex.mmbclient.view.DScrollView";

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T createRefreshableView(Context context, AttributeSet attrs) {
		try {
			return (T) Class.forName(SCROLL_VIEW_CLASS).getConstructor(Context.class, AttributeSet.class)
					.newInstance(context, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** True while the scroll view is at its top. */
	@Override
	public boolean d() {
		return getRefreshableView().getScrollY() == 0;
	}

	/** True once the scroll view shows the end of its content. */
	@Override
	public boolean e() {
		ScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		return child == null || scrollView.getScrollY() + scrollView.getHeight() >= child.getHeight();
	}
}
