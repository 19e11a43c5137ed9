/*
 * Calls GoodsPriceDownUtil.scheduleDailyAlarm twice and checks, through Robolectric's alarm
 * shadow, that only one repeating alarm exists. It must fire daily in hour 13 and target
 * GoodsPriceDownAlarmReceiver explicitly.
 */
package cn.raldevex.mmbclient.util;

import static org.junit.Assert.assertEquals;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import cn.raldevex.touchscreenandroidclient.receiver.GoodsPriceDownAlarmReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The price-drop check: one daily alarm in the 13 o'clock hour for the price-drop receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GoodsPriceDownUtilTest {

	@Test
	public void schedulesOneDailyCheckAtOneOClock() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		// The second call must replace the first alarm, not add to it, so exactly one is expected.
		GoodsPriceDownUtil.scheduleDailyAlarm(context);
		GoodsPriceDownUtil.scheduleDailyAlarm(context);

		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// 24 * 60 * 60 * 1000 = 86,400,000 ms, a one-day repeat.
		assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		// Calendar.getInstance uses the default time zone, so the trigger is checked as hour 13
		// local time.
		assertEquals(13, at.get(Calendar.HOUR_OF_DAY));
		Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
		// The saved intent names the receiver by component rather than by action.
		assertEquals(GoodsPriceDownAlarmReceiver.class.getName(), intent.getComponent().getClassName());
	}
}
