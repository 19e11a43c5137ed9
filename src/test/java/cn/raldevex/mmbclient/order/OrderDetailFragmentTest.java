/*
 * Signs in before each test, then opens order pages through PageNavigator on a bare
 * FragmentActivity host and builds each page from the intent the host recorded. Order 200002 is
 * expected to be completed with logistics steps, and order 200003 to be unpaid. The payment test
 * follows the chain from the detail page to the WebViewActivity pay page and calls the JavaScript
 * bridge as the page's script would. It then builds WXPayEntryActivity from the intent that call
 * started, and reopens the order to see that it is still unpaid.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.jsinterface.MmbClientJSInterface;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.page.OrderDetailActivity;
import cn.raldevex.mmbclient.page.OrderTransActivity;
import cn.raldevex.mmbclient.page.WebViewActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.StringUtils;
import cn.raldevex.touchscreenandroidclient.wxapi.WXPayEntryActivity;

/** Order detail and its logistics page, opened as an order row opens them; paying an unpaid order with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailFragmentTest {
	/**
	 * Set by signIn before every test; the navigator calls start their activities from it.
	 */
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
		// The order number appears only after the detail request returns, so it marks the page as
		// loaded before the button checks.
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "SO200002"));
		assertTrue(PageRunner.showsText(root, "查看物流"));
		assertTrue(PageRunner.showsText(root, "评论晒单"));
		// A completed order shows no pay button.
		assertFalse(PageRunner.showsText(root, "立即支付"));
		// the latest logistics step of the order
		assertTrue(PageRunner.showsText(root, "已签收"));
	}

	@Test
	public void unpaidOrderPaidWithWeChatStaysUnpaid() throws Exception {
		PageNavigator.openOrderDetail("200003", host, false, false, null);
		OrderDetailActivity page = PageRunner.open(OrderDetailActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "SO200003") && PageRunner.showsText(root, "立即支付"));
		// The pay button is found by its tag, which holds its label.
		root.findViewWithTag("立即支付").performClick();
		// the pay page; its WeChat button hands the pay order to the app through the bridge
		WebViewActivity web = PageRunner.open(WebViewActivity.class, shadowOf(page).getNextStartedActivity());
		// The web view is created and loaded asynchronously, so the test waits for both the field
		// and the loaded URL.
		PageRunner.waitUntil(() -> web.mWebView != null && shadowOf(web.mWebView).getLastLoadedUrl() != null);
		assertEquals(ServerUrls.getZhichongPageUrl("200003"), shadowOf(web.mWebView).getLastLoadedUrl());
		MmbClientJSInterface bridge = (MmbClientJSInterface) shadowOf(web.mWebView).getJavascriptInterface("mmbclient");
		assertEquals(1, bridge.getWXSupport());
		// The payload is a JSON object with retcode 0 and the order id, encoded by
		// StringUtils.encode.
		bridge.notifyClientPay(1, StringUtils.encode("{\"retcode\":\"0\",\"orderid\":\"200003\"}"));
		// WeChat answers through the app's WXPayEntryActivity: the user cancelled
		Intent wechat = shadowOf(web).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup().get();
		assertEquals("取消支付!", ShadowToast.getTextOfLatestToast());
		assertTrue(result.isFinishing());
		// After the cancelled payment, the shared static field holds no WeChat response.
		assertNull(BaseActivity.mWXResp);
		// the order is still unpaid
		PageNavigator.openOrderDetail("200003", host, false, false, null);
		View again = PageRunner.open(OrderDetailActivity.class, shadowOf(host).getNextStartedActivity()).getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(again, "SO200003"));
		assertTrue(PageRunner.showsText(again, "立即支付"));
	}

	@Test
	public void logisticsPageListsTheSteps() throws Exception {
		// The logistics page is opened directly, not through the detail page's button.
		PageNavigator.openOrderTrans("200002", host, false, false, null);
		OrderTransActivity page = PageRunner.open(OrderTransActivity.class, shadowOf(host).getNextStartedActivity());
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.showsText(root, "已签收"));
		assertTrue(PageRunner.showsText(root, "已揽件"));
	}
}
