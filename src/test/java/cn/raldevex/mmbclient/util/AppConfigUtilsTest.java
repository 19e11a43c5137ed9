/*
 * Runs checkVersionUpdate against the stub server and polls until the "application_config"
 * preferences gain "cookie_path". It then checks that the same sync also set AppState.goApp,
 * turned on the "detail" entry, stored keyword links and filled the chat work hours.
 */
package cn.raldevex.mmbclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import cn.raldevex.mmbclient.config.AppState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** Config sync: the app config from the server lands in application_config, the keyword store and AppState. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppConfigUtilsTest {

	@BeforeClass
	public static void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void storesTheServersConfig() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = context.getSharedPreferences("application_config", Context.MODE_PRIVATE);
		// The "detail" entry is confirmed off and goApp is reset to 0 first, so the later asserts
		// show values written by the sync, not leftovers.
		assertFalse(CimEntryHelper.isEntryEnabled(context, "detail"));
		AppState.goApp = 0;

		AppConfigUtils.checkVersionUpdate(context, prefs);
		// The reply is asynchronous. Idling the main looper every 20 ms lets posted callbacks run,
		// for up to 15 s, and "cookie_path" appearing is taken as the sign the sync finished.
		long end = System.currentTimeMillis() + 15000;
		while (!prefs.contains("cookie_path") && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}

		assertEquals("client.shop.example", prefs.getString("cookie_path", ""));
		assertEquals(1, AppState.goApp);
		assertTrue(CimEntryHelper.isEntryEnabled(context, "detail"));
		// The keyword "坚果" resolves to the filter page link that the server config pairs with it.
		assertEquals("http://client.shop.example/wap/touch/html/filter/id_31.htm", AppConfigUtils.findKeyword("坚果", context));
		assertTrue(WxLoginSpInfoUtil.getChatwork(context).contains("09:00-21:00"));
	}
}
