/*
 * Opens FeedBackActivity under Robolectric after starting the stub servers and checks two things:
 * the character counter, and that a wrong check code is refused with a toast instead of being
 * sent. open() returns only once the content field exists.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.FeedBackActivity;
import stub.server.StubServers;

/** The feedback form as the settings page opens it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void typingUpdatesTheCounter() throws Exception {
		Activity page = open();
		((EditText) page.findViewById(R.id.content_edit)).setText("很好用的");
		// The counter shows the number of characters typed out of 300, so the four characters
		// above give "4 / 300字".
		assertEquals("4 / 300字", ((TextView) page.findViewById(R.id.count_text)).getText().toString());
	}

	@Test
	public void wrongCheckCodeIsNotSent() throws Exception {
		Activity page = open();
		((EditText) page.findViewById(R.id.content_edit)).setText("很好用");
		PageRunner.type(page, R.id.phone_edit, "13800000000");
		PageRunner.type(page, R.id.qq_edit, "12345");
		// "????" cannot match the code drawn in the picture, so the tap on 提交 must end in the
		// toast.
		PageRunner.type(page, R.id.captcha_edit, "????");
		// the code's picture beside the field, and 提交 once the user scrolls down to it
		android.view.View submit = page.findViewById(R.id.submit_btn);
		// Scrolls 提交 into view. Idling the main looper then runs the scroll and layout, so the
		// onScreen checks below find the button and the code picture on screen.
		submit.requestRectangleOnScreen(new android.graphics.Rect(0, 0, submit.getWidth(), submit.getHeight()), true);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		PageRunner.onScreen(page.getWindow().getDecorView(), R.id.verify_code_view, null);
		PageRunner.tap(PageRunner.onScreen(page.getWindow().getDecorView(), R.id.submit_btn, "提交"));
		assertEquals("请填写正确的验证码", ShadowToast.getTextOfLatestToast());
	}

	private static Activity open() throws Exception {
		Activity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		PageRunner.waitUntil(() -> page.findViewById(R.id.content_edit) != null);
		return page;
	}
}
