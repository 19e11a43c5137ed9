/*
 * ViewPager that ignores touch while pagingEnabled is false. That private flag starts false and
 * nothing in the class sets it, so swipes never turn pages and pages change only through code.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class WrapContentHeightViewPager extends ViewPager {

	private boolean pagingEnabled = false;

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Returning false leaves the touch stream with the child pages instead of starting a
        // swipe.
        if (!pagingEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(arg0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
        if (!pagingEnabled) {
            return false;
        }
        return super.onTouchEvent(arg0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
