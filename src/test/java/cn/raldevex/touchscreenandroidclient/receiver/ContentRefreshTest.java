/*
 * Exercises the splash-image and floating-ad alarm receivers against the local servers. setUp
 * starts the servers and moves the default time zone so that local time is about noon, because the
 * ad refresh is limited by hour. tearDown restores the zone. The fetch tests call onReceive
 * directly, let waitFor idle the main looper until the receiver's preference flag appears, then
 * check the stored files and values. The boot test checks only that an alarm gets scheduled, and
 * the 2G test checks that none does.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.server.StubServers;

/** The alarms that refresh the splash image and the home page's floating ad from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentRefreshTest {
	private TimeZone zone;
	private Context context;

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		zone = TimeZone.getDefault();
		// the ad refresh runs only from 7:00 to 24:00 local time: make it noon here
		int offset = 12 - (int) (System.currentTimeMillis() / 3600000L % 24);
		// Shifts the offset by a whole day whenever it would leave the -12 to +14 span.
		if (offset > 14) {
			offset -= 24;
		} else if (offset < -12) {
			offset += 24;
		}
		// %+03d gives a sign and two digits, producing ids such as GMT+09:00 or GMT-08:00 that
		// TimeZone.getTimeZone accepts.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		// The default zone is shared by the whole JVM, so it is put back for the tests that
		// follow.
		TimeZone.setDefault(zone);
	}

	@Test
	public void splashImageIsFetchedAndReady() throws Exception {
		// Uses an intent naming the receiver class rather than a boot action, which takes the
		// fetch path.
		new SplashImgAlarmReceiver().onReceive(context, new Intent(context, SplashImgAlarmReceiver.class));
		// The work finishes after onReceive returns. The "succeed" key in slot 0's preferences
		// marks the end.
		waitFor(() -> context.getSharedPreferences("ad_img_info0", Context.MODE_PRIVATE).contains("succeed"));

		// what the splash screen checks before showing slot 0
		assertEquals(1, SplashImgAlarmReceiver.checkSplashImgState(context, 0));
		// The slot number 0 is appended to the image file name.
		assertTrue(new File(context.getFilesDir(), "splashimgfolder/updated_spash_img.png0").length() > 0);
		assertEquals("1", context.getSharedPreferences("splash_setting", Context.MODE_PRIVATE).getString("version", ""));
	}

	/** A boot within the hour after a splash fetch still arms the daily refresh. */
	@Test
	public void bootSoonAfterAFetchArmsTheSplashAlarm() {
		// A fetch stamped one minute ago falls within the hour the receiver checks on boot.
		context.getSharedPreferences("splash_setting", Context.MODE_PRIVATE).edit()
				.putLong("SPLASH_TIME", System.currentTimeMillis() - 60000).commit();
		new SplashImgAlarmReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Only the existence of the alarm is checked, not its time.
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void floatingAdIsFetchedAndSaved() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network replaces the emulated default, under which the ad is not
		// refreshed.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		new AdversImgAlarmReceiver().onReceive(context, new Intent(context, AdversImgAlarmReceiver.class));
		SharedPreferences ad = context.getSharedPreferences("ADVERSIMG_INFOS", Context.MODE_PRIVATE);
		// Waits for the success flag, then checks the id, version and link the server sent, plus
		// the saved image.
		waitFor(() -> ad.getBoolean("loadAdversSucceeded", false));

		assertEquals(7, ad.getInt("id", 0));
		assertEquals("1", ad.getString("version", ""));
		assertTrue(ad.getString("linkUrl", "").contains("activity/id_1"));
		assertTrue(new File(context.getFilesDir(), "ADVERSIMG_FOLDER/ADVERSIMG_FILE").length() > 0);
	}

	/** On a 2G connection (the emulated device's default) the ad is not refreshed, and no next refresh is armed. */
	@Test
	public void floatingAdWaitsOnTwoG() {
		// No network is set here, so the shadow connectivity's default applies.
		new AdversImgAlarmReceiver().onReceive(context, new Intent(context, AdversImgAlarmReceiver.class));
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Each round runs all due main-looper tasks, then sleeps 20 ms for work off that thread.
		// On timeout it throws, so a hang shows up as a failed test with a message.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
