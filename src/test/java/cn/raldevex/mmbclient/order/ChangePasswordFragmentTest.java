/*
 * Runs the change-password page under Robolectric and checks that the password typed there is the
 * one the login URL accepts afterwards. The test logs in, opens the page and waits for its button,
 * then calls change() and waitForLogin() in that order. The finally block changes the password
 * back to 123456 and waits for that login too, so later tests that use the same phone can still
 * sign in.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.FragmentNavigator;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.StringUtils;

/** Changing the password: the typed password is the one the shop takes afterwards. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {

	@Test
	public void theTypedPasswordIsTheNewOne() throws Exception {
		PageRunner.startServers();
		BaseActivity page = Robolectric.buildActivity(BaseActivity.class).setup().get();
		PageRunner.login(page);
		// The page is opened by its numeric type, and it is built after this call, so the wait
		// below is needed before any field is looked up.
		FragmentNavigator.showPageByType(page, 19, "修改密码");
		PageRunner.waitUntil(() -> page.findViewById(R.id.btn_changepassword) != null);
		try {
			change(page, "abc123");
			waitForLogin(page, "abc123");
		} finally {
			// the test user keeps its password for the other tests
			change(page, "123456");
			waitForLogin(page, "123456");
		}
	}

	private static void change(Activity page, String password) {
		// Both password layouts hold a field with the same id, edit_text_field, so each lookup
		// starts from its own layout to reach the right field.
		type(page, R.id.first_password_layout, password);
		type(page, R.id.second_password_layout, password);
		PageRunner.tap(page.findViewById(R.id.btn_changepassword));
	}

	private static void type(Activity page, int layoutId, String text) {
		((EditText) page.findViewById(layoutId).findViewById(R.id.edit_text_field)).setText(text);
	}

	/** Signs in with the password until the shop takes it. */
	private static void waitForLogin(Context context, String password) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// A lambda can only capture effectively final variables, so the answer goes in a
			// one-slot array; null there means no answer yet.
			final String[] body = new String[1];
			HttpRequestTask task = new HttpRequestTask(context, null);
			// A null response becomes an empty string, so the wait below still ends on a failed
			// request and the loop tries again.
			task.setListener((response, status) -> body[0] = response == null ? "" : response);
			task.execute(ServerUrls.getLoginUrl(StringUtils.encodeValue(PageRunner.PHONE), StringUtils.encodeValue(password)));
			PageRunner.waitUntil(() -> body[0] != null);
			if (body[0].contains("登录成功")) {
				return;
			}
			// Fails only once the 10-second deadline has passed; until then a refused login sleeps
			// 100 ms and retries with a new task.
			assertTrue("the shop does not take " + password, System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
	}
}
