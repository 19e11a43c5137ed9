// Stand-in for the PhotoView library's HackyViewPager (hf.chat.picture): a ViewPager that ignores
// the pointer-index errors a zooming child can cause while the pager intercepts touches.
package hf.chat.picture;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {
	public HackyViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
