/*
 * Scroll listener for the year wheel of BirthdayPickerDialog: when scrolling stops it stores the
 * current year string, then rebuilds the day wheel, which matters for February in leap years.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.view.wheelview.WheelScrollListener;
import cn.raldevex.mmbclient.view.wheelview.WheelView;

class YearWheelListener implements WheelScrollListener {
		final BirthdayPickerDialog owner;

		YearWheelListener(BirthdayPickerDialog owner) {
			this.owner = owner;
		}

		public void onScrollingStarted(WheelView yearWheel) {
		}

		public void onScrollingFinished(WheelView yearWheel) {
			this.owner.selectedYear = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
			this.owner.onWheelChanged();
		}
	}
