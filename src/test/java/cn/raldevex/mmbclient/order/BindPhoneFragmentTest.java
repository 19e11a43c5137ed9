package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import cn.raldevex.mmbclient.R;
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
	public void theSentCodeBindsTheNewNumber() throws Exception {
		Activity page = open();
		android.view.View root = page.getWindow().getDecorView();
		PageRunner.type(page, R.id.phone_edittext, "13900000002");
		PageRunner.tap(PageRunner.onScreen(root, R.id.getCheckButton, "获取验证码"));
		String[] code = new String[1];
		PageRunner.waitUntil(() -> (code[0] = PageRunner.smsCode("13900000002")) != null);
		PageRunner.type(page, R.id.vertify_edittext, code[0]);
		PageRunner.tap(PageRunner.onScreen(root, R.id.checkofmailbutton_red, "提交"));
		PageRunner.waitUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(page.isFinishing());
	}

	@Test
	public void aWrongCodeIsRefusedByTheServer() throws Exception {
		Activity page = open();
		((EditView) page.findViewById(R.id.phone_edittext)).getEditText().setText("13900000000");
		page.findViewById(R.id.getCheckButton).performClick();
		PageRunner.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		((EditView) page.findViewById(R.id.vertify_edittext)).getEditText().setText("abcdef");
		page.findViewById(R.id.checkofmailbutton_red).performClick();
		PageRunner.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(page.isFinishing());
	}

	@Test
	public void aMalformedNumberGetsNoCode() throws Exception {
		Activity page = open();
		((EditView) page.findViewById(R.id.phone_edittext)).getEditText().setText("12345");
		page.findViewById(R.id.getCheckButton).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
	}

	private static Activity open() throws Exception {
		Activity page = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		PageRunner.waitUntil(() -> page.findViewById(R.id.getCheckButton) != null);
		return page;
	}
}
