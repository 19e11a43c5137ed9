/*
 * ViewPager whose scrolling can be frozen: after setScrollState(false), every scrollTo call is
 * dropped and the shown offset stays put. Scrolling is enabled by default.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class NeedViewPager extends ViewPager {
	private boolean scrollEnabled = true;

	public NeedViewPager(Context context) {
		super(context);
	}

	public NeedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void scrollTo(int x, int y) {
		if (scrollEnabled) {
			super.scrollTo(x, y);
		}
	}

	public void setScrollState(boolean state) {
		scrollEnabled = state;
	}

}
