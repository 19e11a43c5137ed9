/*
 * Scroll listener for the month wheel of BirthdayPickerDialog: when scrolling stops it stores the
 * current month string, then rebuilds the day wheel so its length fits that month.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.view.wheelview.WheelScrollListener;
import cn.raldevex.mmbclient.view.wheelview.WheelView;

class MonthWheelListener implements WheelScrollListener {
		final BirthdayPickerDialog owner;

		MonthWheelListener(BirthdayPickerDialog owner) {
			this.owner = owner;
		}

		public void onScrollingStarted(WheelView monthWheel) {
		}

		public void onScrollingFinished(WheelView monthWheel) {
			this.owner.selectedMonth = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
			this.owner.onWheelChanged();
		}
	}
