package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.LoginActivity;
import cn.raldevex.mmbclient.page.PersonalDataActivity;
import cn.raldevex.mmbclient.page.PushMsgActivity;
import cn.raldevex.mmbclient.page.ReBindPhoneActivity;
import cn.raldevex.mmbclient.page.ShakeActivity;
import cn.raldevex.mmbclient.page.UserCenterActivity;
import cn.raldevex.mmbclient.util.PageNavigator;

/** The user center, its menu from the server, the sheep it hands on, and the pages it leads to: profile and message center. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

	private FragmentActivity signedInHost() throws Exception {
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageRunner.login(host);
		return host;
	}

	private static UserCenterActivity openUserCenter(FragmentActivity host) {
		PageNavigator.openUserCenter(host, false, false);
		return PageRunner.open(UserCenterActivity.class, shadowOf(host).getNextStartedActivity());
	}

	/** Scrolls the menu, as a user would, until a row shows the text. */
	private static void scrollTo(android.widget.ListView list, View root, String text) throws InterruptedException {
		int[] step = { 100 };
		PageRunner.waitUntil(() -> {
			if (PageRunner.showsText(root, text)) {
				return true;
			}
			if (!list.canScrollList(step[0])) {
				step[0] = -step[0];
			}
			list.scrollListBy(step[0]);
			return false;
		});
	}

	@Test
	public void signedOutTheLoginButtonOpensTheLoginPage() throws Exception {
		PageRunner.startServers();
		UserCenterActivity page = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.shown(root, R.id.loginBtn) != null);
		PageRunner.tap(PageRunner.onScreen(root, R.id.loginBtn, "登录"));
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuShowsTheServerRowsAndOpensThem() throws Exception {
		FragmentActivity host = signedInHost();
		UserCenterActivity page = openUserCenter(host);
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "全部订单"));
		// the 待付款 entry: its icon with the count of unpaid orders on it, its name below
		PageRunner.waitUntil(() -> PageRunner.shown(root, R.id.customer_count) != null);
		PageRunner.onScreen(root, R.id.customer_iamgeview, null);
		PageRunner.onScreen(root, R.id.customer_count, "1");
		PageRunner.onScreen(root, R.id.customer_textview, "待付款");
		android.widget.ListView list = ((cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView) page.findViewById(R.id.user_center_list)).getRefreshableView();
		scrollTo(list, root, "收货地址管理");

		// the signed-in user has a phone: the bind row opens the rebinding page
		scrollTo(list, root, "绑定手机");
		PageRunner.tapText(root, "绑定手机");
		assertEquals(ReBindPhoneActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		scrollTo(list, root, "摇一摇");
		PageRunner.tapText(root, "摇一摇");
		assertEquals(ShakeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** A sheep tapped before signing in is caught once signed in: won the first time a day, lost after. */
	@Test
	public void aSheepTappedBeforeSignInIsWonOnceADay() throws Exception {
		FragmentActivity host = signedInHost();
		// the sheep's pictures as the start downloads them
		File folder = new File(host.getFilesDir(), "sheep_folder");
		folder.mkdirs();
		Files.copy(new File("stubs/data/img/banner2.png").toPath(), new File(folder, "sheep_getImg").toPath());
		Files.copy(new File("stubs/data/img/ad.png").toPath(), new File(folder, "sheep_lostImg").toPath());
		host.getSharedPreferences("sheep_loadsuccess", 0).edit().putInt("sheep_loadsuccess", 3).commit();

		for (String shown : new String[] { "sheep_getImg", "sheep_lostImg" }) {
			// what a signed-out tap on the sheep leaves
			AppState.sheepLoginPending = 1;
			UserCenterActivity page = openUserCenter(host);
			PageRunner.waitUntil(() -> page.findViewById(R.id.rl_alarmImg).getVisibility() == View.VISIBLE);
			Bitmap picture = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_alarmImg)).getDrawable()).getBitmap();
			assertTrue(shadowOf(picture).getDescription(), shadowOf(picture).getDescription().contains(shown));
		}
	}

	@Test
	public void profileShowsThePersonFromTheServer() throws Exception {
		FragmentActivity host = signedInHost();
		PageNavigator.openPersonalData(host);
		PersonalDataActivity page = PageRunner.open(PersonalDataActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "工程师"));
		assertTrue(PageRunner.showsText(root, "张三"));
		// the sex in words, as the app itself saves it
		assertTrue(PageRunner.showsText(root, "男"));
	}

	@Test
	public void messageCenterListsTheMessages() throws Exception {
		FragmentActivity host = signedInHost();
		PageNavigator.openPushMsg(host);
		PushMsgActivity page = PageRunner.open(PushMsgActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "满99减20"));
		// a row's time and words sit beside its type picture, on screen
		PageRunner.onScreen(root, R.id.item_title_text, "2026-12-02");
		PageRunner.onScreen(root, R.id.item_subtitle_text, "已发货");
		assertEquals(View.GONE, page.findViewById(cn.raldevex.mmbclient.R.id.orderListNetworkError).getVisibility());
	}
}
