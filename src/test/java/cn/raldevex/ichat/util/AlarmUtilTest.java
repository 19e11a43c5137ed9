/*
 * Checks the exit alarm around a chat link. With login state and server addresses pointing at the
 * local stub servers, DataManager opens the link, and ClientUtils.disconnectLink should then
 * schedule one RTC_WAKEUP alarm. That alarm's PendingIntent carries CONNECTION_EXITALARM and
 * resolves to ExitAlarmReceiver. Calling DataManager.getInstance again, as on returning to the
 * chat, must leave no alarm scheduled.
 */
package cn.raldevex.ichat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.model.LoginResult;
import cn.raldevex.mmbclient.util.ClientUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import stub.server.StubServers;

/** Leaving the chat sets the exit alarm five minutes ahead for the receiver that closes the link; coming back cancels it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlarmUtilTest {

	@Test
	public void exitAlarmIsSetOnLeavingAndCancelledOnReturn() throws Exception {
		StubServers.start();
		Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
		GlobalStaticVar.loginResult = new LoginResult();
		GlobalStaticVar.loginResult.name = "alarm_user1";
		HttpUrl.SERVER_URL = "http://127.0.0.1";
		HttpUrl.CIM_SERVER_HOST = "127.0.0.1";
		// Both addresses are assigned before initALLURL runs, so the URLs it prepares point at
		// 127.0.0.1.
		HttpUrl.initALLURL();
		DataManager.getInstance(chat).initLink(null);

		// The trigger time is bounded on both sides. It must lie between before + FIVEMIN and now
		// + FIVEMIN, which allows for the time disconnectLink itself takes.
		long before = System.currentTimeMillis();
		ClientUtils.disconnectLink(chat, 0);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) chat.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm exit = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, exit.type);
		assertTrue(exit.triggerAtTime >= before + AlarmUtil.FIVEMIN && exit.triggerAtTime <= System.currentTimeMillis() + AlarmUtil.FIVEMIN);
		// The saved Intent's action identifies the alarm; the next check resolves the same Intent
		// against the manifest's receivers.
		assertEquals(AlarmUtil.CONNECTION_EXITALARM, shadowOf(exit.operation).getSavedIntent().getAction());
		// the alarm reaches the receiver that closes the link
		assertEquals("cn.raldevex.ichat.listener.ExitAlarmReceiver", chat.getPackageManager()
				.queryBroadcastReceivers(shadowOf(exit.operation).getSavedIntent(), 0).get(0).activityInfo.name);

		// Getting the DataManager instance again is the step expected to cancel the alarm, so
		// nothing may remain scheduled afterwards.
		DataManager.getInstance(chat);
		assertNull(alarms.getNextScheduledAlarm());
	}
}
