package cn.raldevex.mmbclient;

import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServers;

/** Runs the app's start as Android would: splash, menu from the shop stand-in, main page. */
public final class AppStartHelper {
	private AppStartHelper() {
	}

	/** Runs the main looper (and the background requests it waits on) until done holds. */
	public static void runUntil(BooleanSupplier done, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the splash and returns the Intent it starts MainActivity with. */
	public static Intent splashToMain() throws Exception {
		StubServers.start();
		SplashPageActivity splash = Robolectric.buildActivity(SplashPageActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 20000);
		return next[0];
	}

	/** The start up to MainActivity with its first page. */
	public static MainActivity startMain() throws Exception {
		return startMain(splashToMain());
	}

	/** MainActivity started with the splash's Intent, once its first page is in place. */
	public static MainActivity startMain(Intent intent) {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity main = controller.get();
		runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("rootPage") != null, 20000);
		return main;
	}
}
