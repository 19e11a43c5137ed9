/*
 * Opens the order list page from a signed-in host by passing PageNavigator.openStatusPage a
 * PageUrlVO of type 17, whose extra carries the link's query. It then checks which orders each
 * status tab shows. SO200001 is expected only in the all tab and SO200002 also in the done tab, so
 * which of them is present tells which tab is loaded. Switching tabs waits on the indicator
 * animation, and the network test relies on the error view's reload button to fetch again.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.FragmentTabAdapter;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.page.OrderActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.view.NeedViewPager;
import cn.raldevex.mmbclient.view.NetworkWrongView;

/** My orders: the status tabs over the signed-in user's orders (page type 17). */
@RunWith(RobolectricTestRunner.class)
public class OrderPagerFragmentTest {
	private FragmentActivity host;

	@Before
	public void signIn() throws Exception {
		PageRunner.startServers();
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageRunner.login(host);
	}

	private View openOrders(String extra) throws Exception {
		// 17 is the order list page type; the other two arguments are passed as -1 and null.
		PageUrlVO page = new PageUrlVO(17, -1, null);
		// A null extra opens the default tab, while "status=2" picks a tab by status.
		page.setExtra(extra);
		PageNavigator.openStatusPage(host, page, false);
		OrderActivity activity = PageRunner.open(OrderActivity.class, shadowOf(host).getNextStartedActivity());
		return activity.getWindow().getDecorView();
	}

	@Test
	public void allTabListsEveryOrder() throws Exception {
		View root = openOrders(null);
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "SO200001"));
		assertTrue(PageRunner.showsText(root, "SO200002"));
	}

	@Test
	public void statusInTheLinkPicksTheTab() throws Exception {
		// status=2 is the "成交" tab: only the completed order
		View root = openOrders("status=2");
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "SO200002"));
		assertFalse(PageRunner.showsText(root, "SO200001"));
	}

	@Test
	public void tappingAStatusTabShowsItsOrders() throws Exception {
		View root = openOrders(null);
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "SO200001"));
		// "成交" (done) is the third tab
		TextView done = null;
		// Each touchable in the tab container is cast to TextView and matched by its label.
		for (View tab : root.findViewById(R.id.layout_order_tab_container).getTouchables()) {
			if ("成交".equals(((TextView) tab).getText().toString())) {
				done = (TextView) tab;
			}
		}
		done.performClick();
		// the tab loads when the indicator's slide ends: two frames of it are drawn here
		Animation slide = root.findViewById(R.id.order_tab_indicator).getAnimation();
		slide.getTransformation(0, new Transformation());
		slide.getTransformation(1000, new Transformation());
		NeedViewPager pager = root.findViewById(R.id.order_pager);
		// Index 2 is the third tab, counting from 0.
		assertEquals(2, pager.getCurrentItem());
		// Each tab is a fragment of the pager's adapter; only that fragment's view is searched, so
		// rows in other tabs do not count.
		View page = ((FragmentTabAdapter) pager.getAdapter()).getItem(2).getView();
		PageRunner.waitUntil(() -> page.isShown() && PageRunner.showsText(page, "SO200002"));
		assertFalse(PageRunner.showsText(page, "SO200001"));
	}

	@Test
	public void retryAfterANetworkErrorLoadsTheOrders() throws Exception {
		// the shop cannot be reached at first
		System.setProperty("http.proxyPort", "1");
		View root = openOrders(null);
		// The error view is looked up by what is on screen, because the pager's pages share this
		// id.
		PageRunner.waitUntil(() -> PageRunner.shown(root, R.id.freeNetworkWrongView1) != null);
		NetworkWrongView error = (NetworkWrongView) PageRunner.shown(root, R.id.freeNetworkWrongView1);
		assertFalse(PageRunner.showsText(root, "SO200001"));

		// The servers are started again before the reload, which lets the retry succeed.
		PageRunner.startServers();
		error.getBtnLoad().performClick();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "SO200001"));
		// Once the orders load, the error view is no longer visible.
		assertTrue(error.getVisibility() != View.VISIBLE);
	}
}
