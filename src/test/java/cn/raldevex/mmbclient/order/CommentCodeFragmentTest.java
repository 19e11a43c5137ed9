package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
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

/** The comment-code check the signed-in user's order list opens before an order is reviewed. */
@RunWith(RobolectricTestRunner.class)
public class CommentCodeFragmentTest {

	@Before
	public void signIn() throws Exception {
		PageRunner.signInOnTheLoginPage();
	}

	@Test
	public void acceptedCodeOpensTheReviewPage() throws Exception {
		Activity page = open();
		enter(page, "123456", "13800000000");
		PageRunner.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals("200001", next.getStringExtra("orderId"));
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
