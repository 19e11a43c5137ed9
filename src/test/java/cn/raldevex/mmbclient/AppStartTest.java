package cn.raldevex.mmbclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import stub.server.StubServers;

/**
 * The app's start, as Android runs it: the launcher activity from the manifest, then the page it
 * goes on to. Prints what each screen shows (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void splashGoesOnToTheHomePage() throws Exception {
		StubServers.start();
		Activity splash = Robolectric.buildActivity(SplashPageActivity.class).setup().get();
		print("SplashPageActivity", splash);
		Intent next = waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000)
				? shadowOf(splash).getNextStartedActivity() : null;
		assertNotNull("the splash screen went on to no page", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		waitFor(() -> false, 3000);
		print("MainActivity", main);
	}

	/** Runs the main looper and lets background work finish until the condition holds. */
	static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	static void print(String title, Activity activity) {
		StringBuilder sb = new StringBuilder("=== " + title + " ===\n");
		collect(activity.getWindow().getDecorView(), sb, 0);
		System.out.println(sb);
	}

	private static void collect(View view, StringBuilder sb, int depth) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append("  ".repeat(depth)).append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb, depth + 1);
			}
		}
	}
}
