/*
 * Drives BirthdayPickerDialog with real touch events on its WheelView columns and reads the date
 * passed to onDateSelected on confirm. The dialog starts from an unpadded date such as 1990-5-20,
 * with a year range of 1950 to 2020, and reports zero-padded dates. After each drag the main
 * looper runs for one second so the wheel's scroll finishes before confirm is clicked.
 */
package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;

import cn.raldevex.mmbclient.page.BaseActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.view.wheelview.WheelView;

/** The profile page's birthday picker: the wheels start on the saved date and turn to a new one. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayPickerDialogTest {

	@Test
	public void confirmsTheDateTheWheelsWereTurnedTo() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		BirthdayPickerDialog dialog = new BirthdayPickerDialog(activity, "1990-5-20",
				new ArrayList<String>(Arrays.asList("1950", "2020")));
		final String[] picked = new String[1];
		dialog.setListener(new DateSelectListener() {
			@Override
			public void onDateSelected(String date) {
				picked[0] = date;
			}

			@Override
			public void onDateCancelled(String date) {
			}
		});
		dialog.show();
		ShadowLooper.idleMainLooper();
		dialog.findViewById(R.id.confirmButton).performClick();
		// Confirming without touching the wheels reports the starting date, zero-padded: 1990-5-20
		// becomes 1990-05-20.
		assertEquals("1990-05-20", picked[0]);

		WheelView yearWheel = (WheelView) dialog.findViewById(R.id.yearWheel);
		// one item up: the wheels show five items
		drag(yearWheel, -yearWheel.getHeight() / 5);
		// One second of looper time lets the scroll started by the drag run out and settle on an
		// item before the date is read.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		dialog.findViewById(R.id.confirmButton).performClick();
		// Dragging up by a fifth of the wheel height moves the year one item, from 1990 to 1991.
		// The month and day stay as they were.
		assertEquals("1991-05-20", picked[0]);
	}

	@Test
	public void aMonthTurnedToFebruaryKeepsTheDayInIt() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		BirthdayPickerDialog dialog = new BirthdayPickerDialog(activity, "1990-1-31",
				new ArrayList<String>(Arrays.asList("1950", "2020")));
		final String[] picked = new String[1];
		dialog.setListener(new DateSelectListener() {
			@Override
			public void onDateSelected(String date) {
				picked[0] = date;
			}

			@Override
			public void onDateCancelled(String date) {
			}
		});
		dialog.show();
		ShadowLooper.idleMainLooper();
		WheelView monthWheel = (WheelView) dialog.findViewById(R.id.monthWheel);
		// One item up on the month wheel turns January into February. 1990 is not a leap year, so
		// day 31 is reported as 28.
		drag(monthWheel, -monthWheel.getHeight() / 5);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		dialog.findViewById(R.id.confirmButton).performClick();
		assertEquals("1990-02-28", picked[0]);
	}

	/** A touch that moves by dy pixels and lets go. */
	static void drag(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		// All three events share the down time t. The move and the up land at the same point, so
		// the finger's total travel is dy, and a negative dy drags upward.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
