/*
 * Exercises the password and WeChat sign-in paths of LoginActivity under Robolectric, with the
 * servers from StubServers answering the app's requests. Each password test builds the page and
 * waits until its login button exists. It then types the account and password through PageRunner,
 * taps the button, and judges the outcome by whether the page is finishing, by the latest toast
 * and by UserSessionUtils.hasNewOpu. The WeChat test keeps the activity controller so it can pause
 * the login page while WXEntryActivity handles the started intent, then resume it. The local
 * waitFor returns false on timeout instead of failing, so each caller chooses whether a timeout is
 * an error.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.LoginActivity;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.view.EditView;
import cn.raldevex.touchscreenandroidclient.wxapi.WXEntryActivity;
import stub.server.StubServers;

/** Password login as the login page sends it, answered by the shop stand-in; WeChat sign-in answered by its stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

	/**
	 * Runs before every test, so each one starts with the servers up to answer the login request.
	 */
	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void rightPasswordSignsInAndLeavesTheLoginPage() throws Exception {
		Activity page = openLogin();
		// onScreen asserts that the view is shown, has a nonzero size and contains the text, so
		// the page is checked as laid out before anything is typed.
		PageRunner.onScreen(page.getWindow().getDecorView(), R.id.txt_back, "注册");
		PageRunner.onScreen(page.getWindow().getDecorView(), R.id.txt_find_password, "忘记密码");
		login(page, "13800000000", "123456");
		// A successful login finishes the page; waitFor polls for up to 10000 ms of wall time for
		// that.
		assertTrue("the login page stayed open", waitFor(page::isFinishing));
		assertTrue(UserSessionUtils.hasNewOpu(page));
	}

	@Test
	public void wrongPasswordShowsTheServerMessageAndClearsThePassword() throws Exception {
		Activity page = openLogin();
		login(page, "13800000000", "654321");
		assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// After the failed login, the password EditView reads as empty.
		assertEquals("", ((EditView) page.findViewById(R.id.edit_password)).getInputContent());
		assertFalse(page.isFinishing());
		assertFalse(UserSessionUtils.hasNewOpu(page));
	}

	@Test
	public void emptyPasswordIsNotSent() throws Exception {
		Activity page = openLogin();
		login(page, "13800000000", "");
		// The toast is checked at once, with no wait, so it must appear before any request could
		// return.
		assertEquals("请补全信息", ShadowToast.getTextOfLatestToast());
		// Here a false result is the expected one: 1500 ms of polling pass without the page
		// finishing.
		assertFalse(waitFor(page::isFinishing, 1500));
	}

	@Test
	public void cancelledWeChatSignInLeavesTheUserSignedOut() throws Exception {
		// The controller is kept, unlike in openLogin, because the test pauses and resumes this
		// page.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		Activity page = controller.get();
		waitFor(() -> page.findViewById(R.id.btn_login) != null);
		page.findViewById(R.id.partner_wx_login).performClick();
		// WeChat answers through the app's WXEntryActivity: the user cancelled
		Intent wechat = shadowOf(page).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
		// The login page is paused before WXEntryActivity is set up, as when the user leaves it
		// for WeChat; the resume below brings it back.
		controller.pause();
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, wechat).setup().get();
		assertEquals("取消授权!", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		controller.resume();
		// On resume the login page reports the failed sign-in with its own toast, which replaces
		// the cancel toast.
		assertEquals("登录未成功", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
		assertFalse(UserSessionUtils.hasNewOpu(page));
	}

	private static Activity openLogin() throws Exception {
		Activity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
		waitFor(() -> page.findViewById(R.id.btn_login) != null);
		return page;
	}

	private static void login(Activity page, String account, String password) {
		PageRunner.type(page, R.id.edit_account, account);
		PageRunner.type(page, R.id.edit_password, password);
		PageRunner.tap(PageRunner.onScreen(page.getWindow().getDecorView(), R.id.btn_login, "登录"));
	}

	/**
	 * Uses a default wait of 10000 ms.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		return waitFor(condition, 10000);
	}

	/**
	 * Polls by wall clock: each pass idles the main looper for 50 ms of its clock, tests the
	 * condition, then sleeps 20 ms, so a 10000 ms wait makes at most about 500 passes.
	 */
	private static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		// A last check after the deadline lets a condition that turned true during the final sleep
		// still count.
		return condition.getAsBoolean();
	}
}
