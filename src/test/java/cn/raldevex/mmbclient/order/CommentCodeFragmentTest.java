package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.OrderaddCommentCheckActivity;
import cn.raldevex.mmbclient.util.UserSessionUtils;

/** The comment-code check by which a guest reviews an order: the order's code and its buyer's phone. */
@RunWith(RobolectricTestRunner.class)
public class CommentCodeFragmentTest {

	@Test
	public void aGuestPassesWithTheOrdersCodeAndPhone() throws Exception {
		Activity page = open();
		// a wrong code fails, and so does the right code with another phone
		enter(page, "123456", "13800000000");
		PageRunner.waitUntil(() -> "评论码验证失败！".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		enter(page, "582031", "13900000000");
		PageRunner.waitUntil(() -> "评论码验证失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(page).getNextStartedActivity());

		// the order's code with its buyer's phone signs the guest in and opens the review page
		enter(page, "582031", "13800000000");
		PageRunner.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals("200001", next.getStringExtra("orderId"));
		assertTrue(UserSessionUtils.hasNewOpu(page));
	}

	@Test
	public void shortPhoneNumberIsNotSent() throws Exception {
		Activity page = open();
		enter(page, "123456", "1380000");
		assertEquals("购买手机号长度输入不正确！", ShadowToast.getTextOfLatestToast());
		// typed fields show their clear buttons; clearing hides the button again
		assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.btnClearPhone).getVisibility());
		page.findViewById(R.id.btnClearCode).performClick();
		assertEquals("", ((EditText) page.findViewById(R.id.commentCodeInputText)).getText().toString());
		assertEquals(android.view.View.GONE, page.findViewById(R.id.btnClearCode).getVisibility());
	}

	private static Activity open() throws Exception {
		PageRunner.startServers();
		Activity page = Robolectric.buildActivity(OrderaddCommentCheckActivity.class,
				new Intent().putExtra("orderId", "200001")).setup().get();
		PageRunner.waitUntil(() -> page.findViewById(R.id.commentCodeSubmitBtn) != null);
		return page;
	}

	private static void enter(Activity page, String code, String phone) {
		((EditText) page.findViewById(R.id.commentCodeInputText)).setText(code);
		((EditText) page.findViewById(R.id.phoneNumINputText)).setText(phone);
		page.findViewById(R.id.commentCodeSubmitBtn).performClick();
	}
}
