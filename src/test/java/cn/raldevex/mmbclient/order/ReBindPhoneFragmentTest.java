package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.BindPhoneActivity;
import cn.raldevex.mmbclient.page.BuyHisValidateActivity;
import cn.raldevex.mmbclient.page.ReBindPhoneActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.view.EditView;

/** Changing the bound phone: a code to the old phone releases it, then the bind page opens. */
@RunWith(RobolectricTestRunner.class)
public class ReBindPhoneFragmentTest {

	@Test
	public void codeToTheBoundPhoneLeadsToBindingANewOne() throws Exception {
		ReBindPhoneActivity page = openSignedIn();
		page.findViewById(R.id.rebind_pass_button).performClick();
		String[] code = new String[1];
		PageRunner.waitUntil(() -> (code[0] = PageRunner.smsCode(PageRunner.PHONE)) != null);
		((EditView) page.findViewById(R.id.rebind_phone_edit)).getEditText().setText(code[0]);
		page.findViewById(R.id.rebind_submit_button).performClick();

		opensTheBindPage(page);
	}

	/** Or the user proves the account by a goods they bought: 通过购买记录验证, a tap on it, 验证. */
	@Test
	public void aBoughtGoodsPassesTheBuyHistoryCheck() throws Exception {
		ReBindPhoneActivity page = openSignedIn();
		PageRunner.tap(PageRunner.onScreen(page.getWindow().getDecorView(), R.id.buy_history_button, "通过购买记录验证"));
		PageRunner.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		BuyHisValidateActivity check = PageRunner.open(BuyHisValidateActivity.class, shadowOf(page).getNextStartedActivity());
		View root = check.getWindow().getDecorView();
		PageRunner.onScreen(root, R.id.buy_history_validate_title_text, "请选择您近期购买过的物品");
		PageRunner.onScreen(root, R.id.buy_history_inde_text, "取消");
		// the first goods is the phone of the user's first order
		GridView grid = (GridView) PageRunner.onScreen(root, R.id.buy_history_grid_view, null);
		PageRunner.tap(grid.getChildAt(0));
		PageRunner.tap(PageRunner.onScreen(root, R.id.buy_history_validate_button, "验证"));

		opensTheBindPage(check);
	}

	/** The signed-in user's rebind page, opened as the account page opens it. */
	private static ReBindPhoneActivity openSignedIn() throws Exception {
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageRunner.login(host);
		PageNavigator.openReBindPhone(host);
		return PageRunner.open(ReBindPhoneActivity.class, shadowOf(host).getNextStartedActivity());
	}

	/** The page passed the user on to binding a new phone (type 2). */
	private static void opensTheBindPage(android.app.Activity page) throws Exception {
		PageRunner.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("type", 0));
	}
}
