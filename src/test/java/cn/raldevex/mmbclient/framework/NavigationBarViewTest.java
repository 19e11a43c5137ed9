package cn.raldevex.mmbclient.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.raldevex.mmbclient.AppStartHelper;
import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.jsinterface.MmbClientJSInterface;
import cn.raldevex.mmbclient.model.MenuVO;
import cn.raldevex.mmbclient.order.CategoryFragment;
import cn.raldevex.mmbclient.order.PageRunner;
import cn.raldevex.mmbclient.order.UserCenterFragment;
import cn.raldevex.mmbclient.order.WebViewFragment;
import cn.raldevex.mmbclient.page.SearchActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationBarViewTest {

	/** Taps the tab whose menu URL ends with the path and returns the page then on top. */
	private static MenuFragment tapTab(MainActivity main, String path) throws InterruptedException {
		// the bar drops a tap that comes within 800 ms of the one before
		Thread.sleep(850);
		MenuFragment page = AppState.openPages.get(AppState.openPages.size() - 1);
		for (MenuVO item : AppState.items) {
			if (item.getMenuLoadingUrl().endsWith(path)) {
				page.navigationBarView.findViewById(item.getMenuId()).performClick();
			}
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return AppState.openPages.get(AppState.openPages.size() - 1);
	}

	@Test
	public void tabsOpenTheirPagesInTheMainScreen() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		// each tab shows its label under its icon, inside the bar
		for (MenuVO item : AppState.items) {
			PageRunner.onScreen(main.findViewById(item.getMenuId()), R.id.icf_label, item.getMenuLabel());
		}

		MenuFragment category = tapTab(main, "touch/catalog.do");
		assertTrue(category instanceof CategoryFragment);
		assertEquals(main, category.getActivity());

		MenuFragment me = tapTab(main, "userCenter.jsp");
		assertEquals(UserCenterFragment.class, me.getClass());
		// the user center shows the tab bar but no title bar
		assertEquals(View.GONE, me.titleBarView.getVisibility());
		assertEquals(View.VISIBLE, me.navigationBarView.getVisibility());
	}

	@Test
	public void webPageBridgeSetsTheCartBadgeAndStartsASearch() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		MenuFragment cart = tapTab(main, "shop/acart.do");
		assertTrue(cart instanceof WebViewFragment);
		WebView webView = main.mWebView;
		MmbClientJSInterface bridge = (MmbClientJSInterface) shadowOf(webView).getJavascriptInterface("mmbclient");

		bridge.notifySCNum(7);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("7", cart.navigationBarView.getSCNum());

		bridge.notifyBottomSearch("保温杯");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * ClientUtils is instrumented here, so its System.currentTimeMillis() is Robolectric's clock, not the wall
	 * clock: however slowly a busy machine builds the category page, the taps stay as far apart as the test makes them.
	 */
	@Test
	@Config(instrumentedPackages = "cn.raldevex.mmbclient.util.ClientUtils")
	public void aSecondTabTapWithin800msIsDropped() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		MenuFragment category = tapTab(main, "touch/catalog.do");
		// a moment passes before the second tap (a gap of 0 ms would count as no repeat)
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		for (MenuVO item : AppState.items) {
			if (item.getMenuLoadingUrl().endsWith("userCenter.jsp")) {
				category.navigationBarView.findViewById(item.getMenuId()).performClick();
			}
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(AppState.openPages.get(AppState.openPages.size() - 1) instanceof CategoryFragment);
	}
}
