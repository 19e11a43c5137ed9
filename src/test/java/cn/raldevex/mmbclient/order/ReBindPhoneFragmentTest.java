package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.BindPhoneActivity;
import cn.raldevex.mmbclient.page.ReBindPhoneActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.view.EditView;

/** Changing the bound phone: a code to the old phone releases it, then the bind page opens. */
@RunWith(RobolectricTestRunner.class)
public class ReBindPhoneFragmentTest {

	@Test
	public void codeToTheBoundPhoneLeadsToBindingANewOne() throws Exception {
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageRunner.login(host);
		PageNavigator.openReBindPhone(host);
		ReBindPhoneActivity page = PageRunner.open(ReBindPhoneActivity.class, shadowOf(host).getNextStartedActivity());
		page.findViewById(R.id.rebind_pass_button).performClick();
		String[] code = new String[1];
		PageRunner.waitUntil(() -> (code[0] = PageRunner.smsCode(PageRunner.PHONE)) != null);
		((EditView) page.findViewById(R.id.rebind_phone_edit)).getEditText().setText(code[0]);
		page.findViewById(R.id.rebind_submit_button).performClick();

		PageRunner.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("type", 0));
	}
}
