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

import cn.raldevex.mmbclient.page.OrderDetailActivity;
import cn.raldevex.mmbclient.page.OrderTransActivity;
import cn.raldevex.mmbclient.util.PageNavigator;

/** Order detail and its logistics page, opened as an order row opens them. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailFragmentTest {
	private FragmentActivity host;

	@Before
	public void signIn() throws Exception {
		PageRunner.startServers();
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageRunner.login(host);
	}

	@Test
	public void completedOrderShowsItsDataAndLogisticsAndCommentButtons() throws Exception {
		PageNavigator.openOrderDetail("200002", host, false, false, null);
		OrderDetailActivity page = PageRunner.open(OrderDetailActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "SO200002"));
		assertTrue(PageRunner.showsText(root, "查看物流"));
		assertTrue(PageRunner.showsText(root, "评论晒单"));
		assertFalse(PageRunner.showsText(root, "立即支付"));
		// the latest logistics step of the order
		assertTrue(PageRunner.showsText(root, "已签收"));
	}

	@Test
	public void logisticsPageListsTheSteps() throws Exception {
		PageNavigator.openOrderTrans("200002", host, false, false, null);
		OrderTransActivity page = PageRunner.open(OrderTransActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "已签收"));
		assertTrue(PageRunner.showsText(root, "已揽件"));
	}
}
