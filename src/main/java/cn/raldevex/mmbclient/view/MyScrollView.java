/*
 * ScrollView that animates to fixed-height pages: scrollToPage starts a Scroller, and
 * computeScroll feeds its position into scrollTo on each frame until it finishes.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Scroller;

import cn.raldevex.mmbclient.util.ClientUtils;

public class MyScrollView extends ScrollView {
	private Scroller scroller;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	/**
	 * The target is index pages of scaled height 178, and the Scroller runs from nowY by the
	 * difference over 1000 ms; e.g. page 178, index 2, nowY 100 gives a delta of 256. Nothing is
	 * invalidated here, so the animation starts moving only on the next redraw.
	 */
	public void scrollToPage(int nowY, int index) {
		// 从当前位置滚动到第index页对应的位置
		scroller.startScroll(0, nowY, 0, ClientUtils.scaleHeight(178)
				* index - nowY, 1000);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			// Requesting another frame keeps computeScroll running until the Scroller reports it
			// is done.
			postInvalidate();
		} else {
			super.computeScroll();
		}
	}
}
