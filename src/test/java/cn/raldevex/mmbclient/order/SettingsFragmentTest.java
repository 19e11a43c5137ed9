/*
 * Before each test, the servers are started, a host is signed in, and the settings page is opened
 * from the intent PageNavigator records. The tests flip the push item twice and read the stored
 * flag each time, log out and wait for the logout row to hide, and switch the network mode.
 * AppState.netVersion is process-wide, so the mode test puts back the value it found.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.SettingActivity;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.UserSessionUtils;

/** Settings, opened from the user center header. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
	private SettingActivity page;

	@Before
	public void open() throws Exception {
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageRunner.login(host);
		PageNavigator.openSetting(host);
		page = PageRunner.open(SettingActivity.class, shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void pushToggleIsStored() throws Exception {
		page.findViewById(R.id.push_item).performClick();
		// Each read uses the default opposite to the expected value, so a flag that was never
		// written fails the assertion instead of passing.
		assertFalse(page.getSharedPreferences("push_setting", Context.MODE_PRIVATE).getBoolean("push_on_or_off", true));
		page.findViewById(R.id.push_item).performClick();
		assertTrue(page.getSharedPreferences("push_setting", Context.MODE_PRIVATE).getBoolean("push_on_or_off", false));
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		// This precondition checks that the sign-in done in open() left a session, so the drop
		// afterwards is caused by the logout.
		assertTrue(UserSessionUtils.hasNewOpu(page));
		page.findViewById(R.id.logout).performClick();
		// The logout row hiding is the page's sign that the logout finished; the session is
		// checked only after it.
		PageRunner.waitUntil(() -> page.findViewById(R.id.logout).getVisibility() == View.GONE);
		assertFalse(UserSessionUtils.hasNewOpu(page));
	}

	@Test
	public void lightModeSwitchIsKeptForTheNextStart() throws Exception {
		int before = AppState.netVersion;
		try {
			page.findViewById(R.id.network_item).performClick();
			int after = AppState.netVersion;
			// After the click the value must be 2 or 3 and must differ from the one before. A
			// click that leaves the value alone fails even when it was already 2 or 3.
			assertTrue(after == 2 || after == 3);
			assertTrue(after != before);
			// The stored value is read with default 0, which the check above rules out, so a
			// missing preference fails.
			assertEquals(after, NetworkTypeUtil.getNetTypeValue(page, "lastNetVersion", 0));
		} finally {
			// the mode is process-wide: later tests run in the normal one
			AppState.netVersion = before;
		}
	}
}
