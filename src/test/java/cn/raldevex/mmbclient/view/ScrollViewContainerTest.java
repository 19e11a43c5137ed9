/*
 * Builds the container by hand with two 480x800 pages, each holding 2000-pixel-tall content. It
 * scrolls the first page to its end and feeds a synthetic upward drag. It then keeps idling the
 * looper and laying out until the boundary listener reports. Finally it checks that the first
 * report is false and the second page's top is 0. layout forces a fixed 480x800 measure and layout
 * in place of a window, and tall supplies scrollable content.
 */
package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.raldevex.mmbclient.page.BaseActivity;

/** The goods page's two pages: pulling up past the end of the first shows the second. */
@RunWith(RobolectricTestRunner.class)
public class ScrollViewContainerTest {

	@Test
	public void pullingUpAtTheEndShowsTheSecondPage() throws Exception {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ScrollViewContainer container = new ScrollViewContainer(activity, null);
		ScrollView first = new ScrollView(activity);
		first.addView(tall(activity));
		CustomScrollView second = new CustomScrollView(activity, null);
		second.addView(tall(activity));
		container.addView(first, new ViewGroup.LayoutParams(480, 800));
		container.addView(second, new ViewGroup.LayoutParams(480, 800));
		final List<Boolean> told = new ArrayList<Boolean>();
		container.setOnMoveListener(new OnBoundaryChangedListener() {
			@Override
			public void onTitleBarTransparent(boolean isTop) {
				told.add(isTop);
			}
		});

		layout(container);
		// 1200 is the end of the first page: 2000 pixels of content minus the 800-pixel viewport.
		first.scrollTo(0, 1200);
		long t = SystemClock.uptimeMillis();
		// The drag starts at y 700. Each of ten moves goes 40 pixels up, 16 ms apart, ending at y
		// 300. The container is laid out again after each move, as a frame would do.
		container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 700, 0));
		for (int i = 1; i <= 10; i++) {
			container.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 240, 700 - i * 40, 0));
			layout(container);
		}
		// The up event at y 300 matches the last move, so the release adds no extra distance.
		container.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 240, 300, 0));
		long end = System.currentTimeMillis() + 10000;
		// The page change goes on after the release. Looper time is advanced 10 ms at a time, with
		// a layout each step, until the listener fires or ten seconds pass.
		while (told.isEmpty() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			layout(container);
			Thread.sleep(5);
		}
		// release runs before the assertions, so a failing assertion does not skip it.
		container.release();
		assertTrue("the page did not change", !told.isEmpty());
		assertEquals(Boolean.FALSE, told.get(0));
		assertEquals(0, second.getTop());
	}

	static View tall(BaseActivity activity) {
		View content = new View(activity);
		// The minimum height makes the view measure 2000 pixels inside the scroll view, giving
		// 1200 pixels of scroll range in an 800-pixel page.
		content.setMinimumHeight(2000);
		return content;
	}

	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}
}
