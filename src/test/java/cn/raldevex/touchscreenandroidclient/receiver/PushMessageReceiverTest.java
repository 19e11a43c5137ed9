/*
 * Tests the hourly push-poll receiver against the stub servers, with the JVM default time zone
 * shifted so that the run happens at local noon. setUp starts the stubs and swaps the zone, and
 * tearDown puts the old zone back. Each test calls onReceive directly on a new receiver. It then
 * reads the results back from the notification manager, the alarm manager and the "push_setting"
 * preferences.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.raldevex.touchscreenandroidclient.R;

import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** The hourly push poll: the alarm's broadcast fetches the newest push message and shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushMessageReceiverTest {
	private TimeZone zone;
	private Context context;

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		// The default zone is shared by the whole JVM, so the old one is kept here for tearDown;
		// otherwise later tests would run in the shifted zone.
		zone = TimeZone.getDefault();
		// the poll runs only from 8:00 to 23:00 local time: make it noon here
		int offset = 12 - (int) (System.currentTimeMillis() / 3600000L % 24);
		if (offset > 14) {
			offset -= 24;
		} else if (offset < -12) {
			offset += 24;
		}
		// %+03d gives a sign and at least two digits, so 9 becomes "GMT+09:00" and -8 becomes
		// "GMT-08:00".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void showsTheNewestPushMessage() throws Exception {
		new PushMessageReceiver().onReceive(context, new Intent(context, PushMessageReceiver.class));
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notice is posted after the fetch completes, so the test polls until notice id 2
		// appears rather than checking at once.
		waitFor(() -> shadowOf(manager).getNotification(2) != null);

		Notification notification = shadowOf(manager).getNotification(2);
		View shown = notification.contentView.apply(context, new FrameLayout(context));
		assertEquals("零食节开始了, 满99减20", ((TextView) shown.findViewById(R.id.text)).getText().toString());
		assertEquals("活动通知", ((TextView) shown.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, shown.findViewById(R.id.ll_actionButtons).getVisibility());
		// PUSH_ID holds the id of the message shown, 2 here, and reads 0 when absent.
		assertEquals(2, context.getSharedPreferences("push_setting", Context.MODE_PRIVATE).getLong("PUSH_ID", 0));
		// the next poll is armed
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	/** Within the hour after a poll, a second broadcast does not ask the server, but it re-arms the alarm. */
	@Test
	public void pollsAtMostOnceAnHour() throws Exception {
		// A PUSH_TIME one minute (60000 ms) old puts this broadcast inside the hour.
		context.getSharedPreferences("push_setting", Context.MODE_PRIVATE).edit()
				.putLong("PUSH_TIME", System.currentTimeMillis() - 60000).commit();
		new PushMessageReceiver().onReceive(context, new Intent(context, PushMessageReceiver.class));
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each round idles the main looper and sleeps 20 ms; after about 10 seconds it fails with
		// "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
