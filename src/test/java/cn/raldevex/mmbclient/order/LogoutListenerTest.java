package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;

import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.LoginActivity;
import cn.raldevex.mmbclient.page.SettingActivity;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.view.EditView;
import stub.server.StubServers;

/** Logging out from the settings page ends the session the login started. */
@RunWith(RobolectricTestRunner.class)
public class LogoutListenerTest {

	@Before
	public void signIn() throws Exception {
		StubServers.start();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		waitFor(() -> login.findViewById(R.id.btn_login) != null);
		((EditView) login.findViewById(R.id.edit_account)).getEditText().setText("13800000000");
		((EditView) login.findViewById(R.id.edit_password)).getEditText().setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(login::isFinishing));
	}

	@Test
	public void logoutClearsTheSession() throws Exception {
		Activity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(waitFor(() -> page.findViewById(R.id.logout) != null));
		page.findViewById(R.id.logout).performClick();
		assertTrue(waitFor(() -> "已退出登录状态".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(UserSessionUtils.hasNewOpu(page));
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}
}
