/*
 * Scroll listener for the day wheel of BirthdayPickerDialog: when scrolling stops it stores the
 * wheel's current item string as the selected day and rebuilds no wheel.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.view.wheelview.WheelScrollListener;
import cn.raldevex.mmbclient.view.wheelview.WheelView;

class DayWheelListener implements WheelScrollListener {
		final BirthdayPickerDialog owner;

		DayWheelListener(BirthdayPickerDialog owner) {
			this.owner = owner;
		}

		public void onScrollingStarted(WheelView dayWheel) {
		}

		public void onScrollingFinished(WheelView dayWheel) {
			this.owner.selectedDay = dayWheel.getAdapter().getItem(dayWheel.getCurrentItem());
		}
	}
