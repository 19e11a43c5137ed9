package cn.raldevex.mmbclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.LoginResultVO;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** The session: a login is stored, survives a restart, and its cookie identifies the user again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserSessionUtilsTest {

	@BeforeClass
	public static void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void keepsTheLoginAcrossARestart() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		AppState.loginUser = null;
		String answer = get(context, ServerUrls.getLoginUrl(StringUtils.encodeValue("13800000000"), StringUtils.encodeValue("123456")));
		LoginResultVO login = JsonParser.parseLoginResult(answer);
		assertEquals("0", login.getRescode());
		ClientUtils.saveLoginUser(login, context);

		// A restart: nothing in memory, the session comes back from the preferences.
		AppState.loginUser = null;
		UserSessionUtils.restoreSession(context);
		assertTrue(UserSessionUtils.hasNewOpu(context));
		assertEquals("90001", AppState.loginUser.getMmbuid());
		assertEquals("测试用户", AppState.loginUser.getNickname());
		assertTrue(UserSessionUtils.buildCookieString().contains("mmbuid=90001"));

		// The restored cookie is the logged-in user to the server.
		JSONObject sid = new JSONObject(get(context, ServerUrls.getSidUrl()));
		assertEquals("90001", sid.getString("mmbuid"));
	}

	/** A GET through the app's HttpRequestTask; returns the body it hands to its listener. */
	static String get(Context context, String url) throws InterruptedException {
		final String[] result = { null };
		final int[] state = { 0 };
		HttpRequestTask task = new HttpRequestTask(context, null);
		task.setListener((body, status) -> {
			result[0] = body;
			state[0] = status;
		});
		task.execute(url);
		long end = System.currentTimeMillis() + 15000;
		while (state[0] == 0 && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(HttpRequestTask.STATE_SUCCESS, state[0]);
		return result[0];
	}
}
