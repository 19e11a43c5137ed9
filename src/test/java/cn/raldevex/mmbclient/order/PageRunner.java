package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.StringUtils;
import stub.server.StubServers;

/** Test support: the stand-in servers, a signed-in user and waiting for the app's requests. */
public final class PageRunner {
	static final String PHONE = "13800000000";

	private PageRunner() {
	}

	static void startServers() throws Exception {
		StubServers.start();
	}

	/** Runs the main looper until the condition holds; the app's requests answer on it. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Delayed posts run too: the main clock moves on as the wait goes.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs the test user in the way the login page does: login.do, then the app saves the user. */
	static void login(Context context) throws Exception {
		final String[] body = new String[1];
		HttpRequestTask task = new HttpRequestTask(context, null);
		task.setListener((response, status) -> body[0] = response);
		task.execute(ServerUrls.getLoginUrl(StringUtils.encodeValue(PHONE), StringUtils.encodeValue("123456")));
		waitUntil(() -> body[0] != null);
		ClientUtils.saveLoginUser(JsonParser.parseLoginResult(body[0]), context);
	}

	/** Signs the test user in on the login page, as a person would. */
	static void signInOnTheLoginPage() throws Exception {
		startServers();
		android.app.Activity login = org.robolectric.Robolectric.buildActivity(cn.raldevex.mmbclient.page.LoginActivity.class).setup().get();
		waitUntil(() -> login.findViewById(cn.raldevex.mmbclient.R.id.btn_login) != null);
		type(login, cn.raldevex.mmbclient.R.id.edit_account, PHONE);
		type(login, cn.raldevex.mmbclient.R.id.edit_password, "123456");
		tap(login.findViewById(cn.raldevex.mmbclient.R.id.btn_login));
		waitUntil(login::isFinishing);
	}

	/** Opens the activity of an intent the app started, as Android would. */
	static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** Whether a shown TextView under root holds the text. */
	static boolean showsText(android.view.View root, String text) {
		return first(root, v -> v instanceof android.widget.TextView && v.isShown()
				&& ((android.widget.TextView) v).getText().toString().contains(text)) != null;
	}

	/** Taps the innermost tappable view under root that shows the text (a row, a tab). */
	static boolean tapText(android.view.View v, String text) {
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (tapText(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return v.hasOnClickListeners() && showsText(v, text) && v.performClick();
	}

	/** The first view under root, root included, that the test takes, or null. */
	static android.view.View first(android.view.View root, java.util.function.Predicate<android.view.View> test) {
		if (test.test(root)) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				android.view.View found = first(group.getChildAt(i), test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The SMS code the shop stand-in last sent for a key (a phone, or "order:" and an order id). */
	static String smsCode(String key) {
		try {
			java.lang.reflect.Method m = Class.forName("stub.server.ShopServer").getDeclaredMethod("lastSmsCode", String.class);
			m.setAccessible(true);
			return (String) m.invoke(null, key);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The view on screen with the id (pages of a pager share ids), or null. */
	static android.view.View shown(android.view.View root, int id) {
		return first(root, v -> v.getId() == id && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect()));
	}

	/** Types the text into every EditText with the id under root (list rows share ids). */
	static void typeInEvery(android.view.View root, int id, String text) {
		if (root.getId() == id && root instanceof android.widget.EditText) {
			((android.widget.EditText) root).setText(text);
		}
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				typeInEvery(group.getChildAt(i), id, text);
			}
		}
	}
	/** The view with the id a user sees: shown, with a size, with the words (null: any). */
	public static android.view.View onScreen(android.view.View root, int id, String words) {
		android.view.View view = shown(root, id);
		String name = root.getResources().getResourceEntryName(id);
		assertTrue(name + " is not on screen", view != null && view.getWidth() > 0 && view.getHeight() > 0);
		if (words != null) {
			assertTrue(name + " lacks " + words, ((android.widget.TextView) view).getText().toString().contains(words));
		}
		return view;
	}

	/** Whether the lower view starts at or under the upper view's foot in the window. */
	static boolean isBelow(android.view.View lower, android.view.View upper) {
		int[] low = new int[2], up = new int[2];
		lower.getLocationInWindow(low);
		upper.getLocationInWindow(up);
		return low[1] >= up[1] + upper.getHeight();
	}

	/** Taps the middle of the view through the window, as a finger would, and runs the click. */
	public static void tap(android.view.View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long time = android.os.SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		// A list runs the click once the pressed state is over.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
	}

	/** Types into the input of an EditView, which is on screen before it holds text. */
	static void type(android.app.Activity page, int editViewId, String text) {
		android.widget.EditText input = ((cn.raldevex.mmbclient.view.EditView) page.findViewById(editViewId)).getEditText();
		android.graphics.Rect rect = new android.graphics.Rect();
		// A user scrolls the page to the field first.
		input.requestRectangleOnScreen(new android.graphics.Rect(0, 0, input.getWidth(), input.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.getResources().getResourceEntryName(editViewId) + " input is not on screen",
				input.isShown() && input.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0);
		input.setText(text);
	}

	/** The shown TextView under root whose words are the text, or null. */
	static android.widget.TextView shownText(android.view.View root, String text) {
		return (android.widget.TextView) first(root, v -> v instanceof android.widget.TextView && v.isShown()
				&& ((android.widget.TextView) v).getText().toString().equals(text));
	}
}
