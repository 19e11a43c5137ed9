/*
 * A ViewPager that can find an attached page view by its adapter position, and that returns false
 * instead of letting certain exceptions from the base touch handling propagate.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

public class DetailViewPager extends ViewPager {

    public DetailViewPager(Context context) {
        super(context);
    }

    public DetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int getPositionFromParams(ViewPager.LayoutParams params) {
        int position = -1;
        if (params != null) {
            try {
                // Reads the LayoutParams field named "e" by reflection; if it is missing or cannot
                // be read, -1 is returned, which matches no valid position.
                Field f = LayoutParams.class.getDeclaredField("e");
                f.setAccessible(true);
                position = f.getInt(params);
            } catch (NoSuchFieldException e) {

            } catch (Exception e) {

            }
        }
        return position;
    }

    /**
     * 根据当前的position在当前的显示的view中查找此view
     */
    public final View findViewByPosition(int position) {
        if (position >= 0 && getAdapter() != null && getAdapter().getCount() > 0
                && getAdapter().getCount() > position) {
            // Only the pager's current child views are searched, so a position whose page is not
            // attached yields null, as does a position outside the adapter's count.
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                if (v != null) {
                    android.view.ViewGroup.LayoutParams lp = v.getLayoutParams();
                    if (lp != null && lp instanceof ViewPager.LayoutParams) {
                        ViewPager.LayoutParams vplp = (ViewPager.LayoutParams) lp;
                        if (getPositionFromParams(vplp) == position)
                            return v;
                    }
                }
            }
        }
        return null;
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			// Any Exception from the base method is swallowed and the event is reported as not
			// intercepted.
			result = super.onInterceptTouchEvent(ev);
		} catch (Exception ex) {
			;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			// Only IllegalArgumentException is swallowed here, returning false; other exceptions
			// still propagate.
			result = super.onTouchEvent(ev);
		} catch (IllegalArgumentException ex) {
			;
		}
		return result;
	}

}
