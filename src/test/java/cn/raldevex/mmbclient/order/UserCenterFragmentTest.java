package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.page.PersonalDataActivity;
import cn.raldevex.mmbclient.page.PushMsgActivity;
import cn.raldevex.mmbclient.page.UserCenterActivity;
import cn.raldevex.mmbclient.util.PageNavigator;

/** The user center, its menu, and the pages it leads to: profile and message center. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

	private FragmentActivity signedInHost() throws Exception {
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageRunner.login(host);
		return host;
	}

	@Test
	public void menuShowsTheDefaultEntries() throws Exception {
		FragmentActivity host = signedInHost();
		PageNavigator.openUserCenter(host, false, false);
		UserCenterActivity page = PageRunner.open(UserCenterActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "全部订单"));
		// The last entries are further down the list.
		android.widget.ListView list = ((cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView) page.findViewById(cn.raldevex.mmbclient.R.id.user_center_list)).getRefreshableView();
		PageRunner.waitUntil(() -> {
			list.scrollListBy(100);
			return PageRunner.showsText(root, "收货地址管理");
		});
	}

	@Test
	public void signedOutTheLoginButtonOpensTheLoginPage() throws Exception {
		PageRunner.startServers();
		UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.shown(root, cn.raldevex.mmbclient.R.id.loginBtn) != null);
		PageRunner.tap(PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.loginBtn, "登录"));
		assertEquals(cn.raldevex.mmbclient.page.LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void profileShowsThePersonFromTheServer() throws Exception {
		FragmentActivity host = signedInHost();
		PageNavigator.openPersonalData(host);
		PersonalDataActivity page = PageRunner.open(PersonalDataActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "工程师"));
		assertTrue(PageRunner.showsText(root, "张三"));
	}

	@Test
	public void messageCenterListsTheMessages() throws Exception {
		FragmentActivity host = signedInHost();
		PageNavigator.openPushMsg(host);
		PushMsgActivity page = PageRunner.open(PushMsgActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "满99减20"));
		assertEquals(View.GONE, page.findViewById(cn.raldevex.mmbclient.R.id.orderListNetworkError).getVisibility());
	}
}
