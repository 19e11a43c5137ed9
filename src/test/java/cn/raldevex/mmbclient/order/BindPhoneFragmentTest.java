/*
 * Checks phone binding on BindPhoneActivity, with a sign-in before each test. A wrong code is
 * refused and the page stays open, while the code sent for the number binds it, storing it in
 * shared preferences and on AppState.loginUser. A malformed number gets no code. open builds the
 * page and waits until the code button can be found.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BindPhoneActivity;
import cn.raldevex.mmbclient.view.EditView;

/** Binding a phone number for the signed-in user, checked by the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneFragmentTest {

	@Before
	public void signIn() throws Exception {
		PageRunner.signInOnTheLoginPage();
	}

	@Test
	public void aWrongCodeIsRefusedAndTheSentOneBinds() throws Exception {
		Activity page = open();
		android.view.View root = page.getWindow().getDecorView();
		PageRunner.type(page, R.id.phone_edittext, "13900000000");
		PageRunner.tap(PageRunner.onScreen(root, R.id.getCheckButton, "获取验证码"));
		// A code is requested first; the typed code is submitted only after the send has reported
		// success.
		PageRunner.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		PageRunner.type(page, R.id.vertify_edittext, "abcdef");
		PageRunner.tap(PageRunner.onScreen(root, R.id.checkofmailbutton_red, "提交"));
		PageRunner.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The refused code leaves the page open, so the same page takes the correct code next.
		assertFalse(page.isFinishing());

		// the code the shop sent binds the number, which the app keeps for the user
		PageRunner.type(page, R.id.vertify_edittext, PageRunner.smsCode("13900000000"));
		PageRunner.tap(PageRunner.onScreen(root, R.id.checkofmailbutton_red, "提交"));
		// The page finishing is taken as the sign that binding succeeded, and the stored values
		// are read only after it.
		PageRunner.waitUntil(page::isFinishing);
		// The number must be kept in both places: in the preferences file and on the in-memory
		// user.
		assertEquals("13900000000", page.getSharedPreferences("userInfos_sharedprefs", Context.MODE_PRIVATE).getString("userInfos_p", null));
		assertEquals("13900000000", AppState.loginUser.getPhone());
	}

	@Test
	public void aMalformedNumberGetsNoCode() throws Exception {
		Activity page = open();
		((EditView) page.findViewById(R.id.phone_edittext)).getEditText().setText("12345");
		// The toast is checked right after the click with no wait, so "12345" is rejected without
		// waiting on any answer.
		page.findViewById(R.id.getCheckButton).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
	}

	private static Activity open() throws Exception {
		Activity page = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		PageRunner.waitUntil(() -> page.findViewById(R.id.getCheckButton) != null);
		return page;
	}
}
