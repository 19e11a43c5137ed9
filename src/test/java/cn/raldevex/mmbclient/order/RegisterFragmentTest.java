/*
 * Before each test, the login page is opened, its register link is tapped, and the register page
 * is opened from the intent that tap recorded. One test runs the whole SMS-code registration and
 * waits for a stored session. The other enters passwords that differ and expects a toast with no
 * session.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.LoginActivity;
import cn.raldevex.mmbclient.page.RegisterActivity;
import cn.raldevex.mmbclient.util.UserSessionUtils;

/** Registration with an SMS code, opened from the login page's register link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {
	private static final String NEW_PHONE = "13900000001";
	private RegisterActivity page;

	@Before
	public void open() throws Exception {
		PageRunner.startServers();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The link is looked up by id and by its shown text, so a relabelled or hidden link fails
		// here rather than later.
		PageRunner.tap(PageRunner.onScreen(login.getWindow().getDecorView(), R.id.txt_back, "注册"));
		page = PageRunner.open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
	}

	private void fill(int id, String text) {
		PageRunner.type(page, id, text);
	}

	@Test
	public void codeAndPasswordRegisterAndSignIn() throws Exception {
		fill(R.id.register_phone_eview, NEW_PHONE);
		page.findViewById(R.id.register_send_code_textview).performClick();
		// A one-element array holds the code, because the lambda cannot assign a local variable.
		String[] code = new String[1];
		// Polls until the server has a code for this number, which only happens after the send tap
		// above.
		PageRunner.waitUntil(() -> (code[0] = PageRunner.smsCode(NEW_PHONE)) != null);
		fill(R.id.register_code_eview, code[0]);
		fill(R.id.register_password_eview, "abc12345");
		fill(R.id.register_password_confirm_eview, "abc12345");
		page.findViewById(R.id.register_button).performClick();
		// A stored session is the sign that registration and sign-in both finished; the page is
		// then expected to close itself.
		PageRunner.waitUntil(() -> UserSessionUtils.hasNewOpu(page));
		assertTrue(page.isFinishing());
	}

	@Test
	public void differentPasswordsAreRefusedBeforeAnyRequest() throws Exception {
		fill(R.id.register_phone_eview, NEW_PHONE);
		fill(R.id.register_code_eview, "123456");
		fill(R.id.register_password_eview, "abc12345");
		fill(R.id.register_password_confirm_eview, "abc12346");
		page.findViewById(R.id.register_button).performClick();
		// The toast is read right after the click, with no wait, so the mismatch must be caught on
		// the page before any request.
		assertEquals("密码不一致!", ShadowToast.getTextOfLatestToast());
		assertFalse(UserSessionUtils.hasNewOpu(page));
	}
}
