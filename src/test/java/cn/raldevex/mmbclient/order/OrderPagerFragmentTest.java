package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.page.OrderActivity;
import cn.raldevex.mmbclient.util.PageNavigator;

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
		PageUrlVO page = new PageUrlVO(17, -1, null);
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
}
