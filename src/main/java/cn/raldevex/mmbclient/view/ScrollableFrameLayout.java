/*
 * Drives this layout's scroll position from an internal Scroller. Each computeScroll pass during
 * drawing moves the view to the scroller's current offset and invalidates to ask for another
 * frame. Once the scroller is finished or has no more offsets to compute, the drawing cache of
 * every child is switched off.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class ScrollableFrameLayout extends FrameLayout {
	private Scroller scroller;

	public ScrollableFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initScroller();
	}

	public ScrollableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	public ScrollableFrameLayout(Context context) {
		super(context);
		initScroller();
	}

	private void initScroller() {
		scroller = new Scroller(getContext());
	}

	private void clearChildDrawingCache() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			view.setDrawingCacheEnabled(false);
		}
	}

	@Override
	public void computeScroll() {
		if (!scroller.isFinished()) {
			if (scroller.computeScrollOffset()) {
				int oldX = getScrollX();
				int oldY = getScrollY();
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();
				// Skips the scroll when the offset has not moved, but still invalidates so the
				// next frame runs.
				if (oldX != x || oldY != y)
					scrollTo(x, y);
				invalidate();
			} else {
				clearChildDrawingCache();
			}
		} else {
			clearChildDrawingCache();
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		// postInvalidate may be called off the UI thread, so a redraw is queued whichever thread
		// calls scrollTo.
		postInvalidate();
	}
}
