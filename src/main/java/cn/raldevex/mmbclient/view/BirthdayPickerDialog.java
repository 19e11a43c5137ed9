/*
 * A dialog with cyclic year, month and day wheels for choosing a birth date, reported to a
 * DateSelectListener as a year-month-day string. The optional constructor arguments give the
 * initial date and a two-element year range; both are read in onCreate by setupWheels, which also
 * sets the starting selection. The three selected strings live in package-private fields that the
 * wheel listeners update when scrolling ends. Year or month changes rebuild the day wheel through
 * onWheelChanged so it holds the right number of days. Confirm reads those fields, and stopping
 * the dialog sets a static flag on ProfileEditFragment.
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.order.ProfileEditFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.view.wheelview.NumericWheelAdapter;
import cn.raldevex.mmbclient.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class BirthdayPickerDialog extends Dialog implements android.view.View.OnClickListener {
	private Context context;
	private TextView titleView;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	public Button confirmButton;
	public Button cancelButton;

	private RelativeLayout rootLayout;
	private LinearLayout wheelContainer;
	private View divider;
	private LinearLayout buttonBar;
	private DateSelectListener listener;

	private String initialDate;
	private ArrayList<String> birthdayRange;
	
	/**
	 * Package-private so the wheel listeners can write them; each holds an adapter item string,
	 * and confirm joins them with dashes.
	 */
	String selectedYear = "";
	String selectedMonth = "";
	String selectedDay = "";

	/**
	 * Year range of the year wheel; item index i stands for year minYear + i.
	 */
	private int minYear;
	private int maxYear;
	
	/**
	 * Touching outside does not cancel this dialog.
	 */
	public BirthdayPickerDialog(Context context) {
		super(context, R.style.MtbDialog);
		this.context = context;
		this.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * initialDateStr is read as year-month-day. birthdayRanges, when it has exactly two elements,
	 * gives the first and last year as strings. Both are used only when onCreate runs.
	 */
	public BirthdayPickerDialog(Context context, String initialDateStr, ArrayList<String>birthdayRanges) {
		this (context);
		this.initialDate = initialDateStr;
		this.birthdayRange = birthdayRanges;
	}

	/**
	 * findViews must run first, because every later step dereferences the bound views.
	 */
	private void initialize() {
		findViews();
		setupWheels();
		bindListeners();
		layoutViews();
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		// All three wheels wrap around. The year and month listeners rebuild the day wheel, while
		// the day listener only records the day.
		this.yearWheel.setCyclic(true);
		
		this.yearWheel.addScrollingListener(new YearWheelListener(this));
		
		this.monthWheel.setCyclic(true);
		this.monthWheel.addScrollingListener(new MonthWheelListener(this));
		
		this.dayWheel.setCyclic(true);
		this.dayWheel.addScrollingListener(new DayWheelListener(this));
	}
	
	/**
	 * Rebuilds the day wheel for the chosen year and month and clamps the day index to fit. The
	 * month item index is zero-based, which matches Calendar's month numbering. Example: minYear
	 * 1900, year index 100 and month index 1 give February 2000, so days is 29, and a day index of
	 * 30 becomes 28, which shows day 29.
	 */
	final void onWheelChanged() {
		Calendar cal = Calendar.getInstance();
		// clear drops the current time, so only the set year, month and first day count.
		cal.clear();
		cal.set(this.minYear + this.yearWheel.getCurrentItem(), this.monthWheel.getCurrentItem(), 1);
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		int dayIndex = Math.min(this.dayWheel.getCurrentItem(), days - 1);
		this.dayWheel.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
		this.dayWheel.setCurrentItem(dayIndex);
		// Only the day string is refreshed here; the year and month strings come from the wheel
		// listeners or from setupWheels.
		this.selectedDay = this.dayWheel.getAdapter().getItem(dayIndex);
	}

	/**
	 * Sizes the root, wheel area, divider, button bar and buttons from design values through
	 * ClientUtils scaling, editing the existing layout params in place.
	 */
	private void layoutViews() {
		FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) this.rootLayout.getLayoutParams();
		rootParams.width = ClientUtils.scaleWidth(950);
		rootParams.height = ClientUtils.scaleHeight(850);

		int buttonMarginLeft = ClientUtils.scaleWidth(40);

		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
		titleParams.topMargin = ClientUtils.scaleHeight(50);
		titleParams.bottomMargin = ClientUtils.scaleHeight(50);

		RelativeLayout.LayoutParams wheelContainerParams = (RelativeLayout.LayoutParams) this.wheelContainer.getLayoutParams();
		wheelContainerParams.height = ClientUtils.scaleHeight(350);

		RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) this.divider.getLayoutParams();
		dividerParams.height = ClientUtils.scaleHeight(3);
		dividerParams.topMargin = ClientUtils.scaleHeight(50);
		dividerParams.bottomMargin = ClientUtils.scaleHeight(60);

		RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) this.buttonBar.getLayoutParams();
		buttonParams.height = ClientUtils.scaleHeight(160);

		LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
		cancelParams.leftMargin = ClientUtils.scaleWidth(50);
		cancelParams.height = ClientUtils.scaleHeight(120);

		LinearLayout.LayoutParams confirmParams = (LinearLayout.LayoutParams) this.confirmButton.getLayoutParams();
		confirmParams.leftMargin = buttonMarginLeft;
		confirmParams.rightMargin = ClientUtils.scaleWidth(50);
		confirmParams.height = ClientUtils.scaleHeight(120);
	}

	/**
	 * The range comes from the constructor list, else from the stored birthday_data list, else
	 * 1900 to 2050. Each list must hold exactly two numeric strings. Any parse error or other
	 * exception is swallowed and ends setup at that step, so later wheels and selections keep
	 * their previous state.
	 */
	private void setupWheels() {
		try {
			if(birthdayRange != null && birthdayRange.size() == 2){
				minYear = Integer.parseInt(birthdayRange.get(0));
				maxYear = Integer.parseInt(birthdayRange.get(1));
			}else{
				FileObjectStore<ArrayList<String>> store = new FileObjectStore<ArrayList<String>>();
				ArrayList<String> years = store.loadObject(context, "birthday_data");
				if (years != null && years.size() == 2) {
					minYear = Integer.parseInt(years.get(0));
					maxYear = Integer.parseInt(years.get(1));
				} else {
					minYear = 1900;
					maxYear = 2050;
				}
			}

			this.yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear, "%02d"));
			
			this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
			
			this.monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));

			// An empty date or the placeholder text falls back to 1980-1-1.
			if (TextUtils.isEmpty(this.initialDate) || "请选择".equals(this.initialDate)) {
				this.initialDate = "1980-1-1";
			}
			String[] cacheTime = null;
			if (this.initialDate.contains("-")) {
				cacheTime = this.initialDate.split("-");
			}
			// Only a date with exactly three dash-separated parts moves the wheels; anything else
			// leaves each wheel at its default item.
			if ((cacheTime != null) && (cacheTime.length == 3)) {
				int year = Integer.parseInt(cacheTime[0]);
				int month = Integer.parseInt(cacheTime[1]);
				int day = Integer.parseInt(cacheTime[2]);
				// The year wheel moves only for a year inside the range, while the month and day
				// indexes are the value minus one with no range check. For 1990-02-30 with minYear
				// 1900 the indexes are 90, 1 and 29, and onWheelChanged then clamps the day to
				// index 27, the 28th.
				if ((this.minYear > 0) && (this.maxYear > 0) && (this.minYear <= year)
						&& (year <= this.maxYear)) {
					int curYearIndex = year - this.minYear;
					this.yearWheel.setCurrentItem(curYearIndex);
					LogUtil.logDebugTagged("PickTimeDialog", "curYearIndex:" + curYearIndex + " year:" + year + " month:" + month + "  day:" + day + " startYear:" + this.minYear);
				}
				this.monthWheel.setCurrentItem(month - 1);
				this.dayWheel.setCurrentItem(day - 1);
			}
			// Must run after positioning, so the day wheel fits the month before the selected
			// strings are read.
			onWheelChanged();
			
			this.selectedYear = this.yearWheel.getAdapter().getItem(this.yearWheel.getCurrentItem());
			this.selectedMonth = this.monthWheel.getAdapter().getItem(this.monthWheel.getCurrentItem());
			this.selectedDay = this.dayWheel.getAdapter().getItem(this.dayWheel.getCurrentItem());
			
		} catch (Exception e) {
		}
	}

	private void findViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		wheelContainer = (LinearLayout) findViewById(R.id.wheelContainer);
		yearWheel = (WheelView) findViewById(R.id.yearWheel);
		monthWheel = (WheelView) findViewById(R.id.monthWheel);
		dayWheel = (WheelView) findViewById(R.id.dayWheel);
		titleView = (TextView) findViewById(R.id.titleView);
		
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.pickerText);

		divider = findViewById(R.id.divider);
		buttonBar = (LinearLayout) findViewById(R.id.buttonBar);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.pickerText);
		
		confirmButton = (Button) findViewById(R.id.confirmButton);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.pickerText);
	}

	public void setListener(DateSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Cancel passes null to the listener. Confirm joins the three selected strings with dashes, so
	 * items 1980, 01 and 01 become 1980-01-01. Neither branch dismisses the dialog, and nothing
	 * happens when no listener is set.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cancelButton:
				if (listener != null) {
					listener.onDateCancelled(null);
				}
				break;
	
			case R.id.confirmButton:
				if (listener != null) {
					StringBuilder sb = new StringBuilder();
					sb.append(this.selectedYear).append("-")
						.append(this.selectedMonth).append("-")
						.append(this.selectedDay);
					String date = sb.toString();
					listener.onDateSelected(date);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.birthday_picker_dialog);
		initialize();
	}
	
	/**
	 * Sets the static flag on every stop, whether the date was confirmed or cancelled.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		ProfileEditFragment.birthdayLoading = true;
	}
}
