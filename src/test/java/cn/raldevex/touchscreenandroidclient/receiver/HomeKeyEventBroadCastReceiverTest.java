/*
 * Opens the home screen against the local servers and checks that it registers a home-key receiver
 * for ACTION_CLOSE_SYSTEM_DIALOGS. It then runs the timed check task twice, directly, with the
 * process list set through the activity manager shadow. running replaces that list with a single
 * entry for the app's package at the given importance.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import cn.raldevex.mmbclient.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServers;

/** 20 minutes after Home or Recents, the app closes its screens if it is still in the background. */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyEventBroadCastReceiverTest {

	@Test
	public void closesOnlyWhenStillInTheBackground() throws Exception {
		StubServers.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the home screen listens for Home and Recents
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver instanceof HomeKeyEventBroadCastReceiver
						&& w.intentFilter.hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
		// Uses a separate receiver bound to the same activity. The task below is run directly
		// instead of waiting out the delay.
		HomeKeyEventBroadCastReceiver receiver = new HomeKeyEventBroadCastReceiver(main);

		// back in front when the time is up: nothing closes
		running(main, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		// run executes on the test thread, so its outcome can be checked at once.
		new HomeKeyCheckTask(receiver).run();
		assertFalse(main.isFinishing());

		// With the importance set to cached, the app counts as still in the background, so this
		// run finishes the activity.
		running(main, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		new HomeKeyCheckTask(receiver).run();
		assertTrue(main.isFinishing());
	}

	private static void running(MainActivity main, int importance) {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		// The entry is named after the package so the check finds it as the app's own process.
		process.processName = main.getPackageName();
		process.importance = importance;
		ActivityManager manager = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setProcesses(Collections.singletonList(process));
	}
}
