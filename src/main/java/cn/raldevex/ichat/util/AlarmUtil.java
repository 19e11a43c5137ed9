/*
 * Schedules and cancels a one-shot broadcast carrying the CONNECTION_EXITALARM action five minutes
 * ahead. Both methods build an Intent with the same action and request code, so cancel matches the
 * PendingIntent that start registered.
 */
package cn.raldevex.ichat.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/*
 * 闹钟管理
 */
public class AlarmUtil {

	public final static String CONNECTION_EXITALARM = "cn.raldevex.CONNECTION_EXITALARM";
	/**
	 * Shared by start and cancel; if either side used a different code, cancel would not find the
	 * pending alarm.
	 */
	public static int exit_requestCode = 10001;
	public final static long FIVEMIN = 300 * 1000;// 5分钟

	/**
	 * 设置5分钟后自动退出
	 * 
	 * @param context
	 */
	public static void startExitAlarm(Context context) {
		if (context != null) {
			try {
				Calendar calendar = Calendar.getInstance();
				// The trigger time is wall-clock now plus 300,000 ms. RTC_WAKEUP wakes the device
				// when that time is reached.
				calendar.setTimeInMillis((System.currentTimeMillis() + FIVEMIN));// 5分钟
				Intent myIntent = new Intent();
				myIntent.setAction(CONNECTION_EXITALARM);
				AlarmManager alarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				// FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent, so calling start
				// again restarts the five minutes instead of adding a second alarm.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						context, exit_requestCode, myIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				alarmManager.set(AlarmManager.RTC_WAKEUP,
						calendar.getTimeInMillis(), pendingIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 取消退出定时器
	 * 
	 * @param context
	 */
	public static void cancleExitAlarm(Context context) {
		// Unlike start, this method has no null check on context; a null context ends in the catch
		// block.
		try {
			Intent intent = new Intent();
			intent.setAction(CONNECTION_EXITALARM);
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(PendingIntent.getBroadcast(context,
					exit_requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
