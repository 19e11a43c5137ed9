/*
 * Receives the year-month-day string from BirthdayPickerDialog on confirm, and null on cancel.
 */
package cn.raldevex.mmbclient.view;

public abstract interface DateSelectListener {
	public abstract void onDateSelected(String date);

	public abstract void onDateCancelled(String date);
}
