/*
 * Tests the signed-in order list. Shared setup signs in through the login page, opens the order
 * page and pulls the OrderListAdapter and its ListView out of the view tree. Each test then
 * inflates rows with getView, using that ListView as parent, or calls the adapter directly. The
 * tests check each row's texts and actions, the cancel dialog and the server's reply toasts, and
 * that a second tap on an order or a goods picture starts nothing until the opened page has been
 * created or destroyed. The text and texts helpers search a row by the strings it shows, not by
 * view ids.
 */
package cn.raldevex.mmbclient.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.home.HomeBlocksTest;
import cn.raldevex.mmbclient.model.CommentItemVO;
import cn.raldevex.mmbclient.page.GoodsDetailActivity;
import cn.raldevex.mmbclient.page.LoginActivity;
import cn.raldevex.mmbclient.page.OrderActivity;
import cn.raldevex.mmbclient.page.OrderDetailActivity;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.view.EditView;

/** Order list: each order of the signed-in user is a row with the actions its state allows; cancel asks first, then tells the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderRowsTest {

	/**
	 * Returns the first TextView, in the order find lists them, whose text equals value exactly,
	 * or null when none does; a caller that clicks the result then throws.
	 */
	static TextView text(View root, String value) {
		for (TextView t : HomeBlocksTest.find(root, TextView.class, new ArrayList<TextView>())) {
			if (value.equals(t.getText().toString())) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Collects the text of every TextView under root, so a test can check which labels a row shows
	 * without knowing which view holds each one.
	 */
	static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		for (TextView t : HomeBlocksTest.find(root, TextView.class, new ArrayList<TextView>())) {
			out.add(t.getText().toString());
		}
		return out;
	}

	/**
	 * Written by openOrders and stays null until it runs; later getView calls use it as the row
	 * parent.
	 */
	private ListView list;

	/**
	 * Every test starts here, so each one signs in and reloads the order page from scratch.
	 */
	private OrderListAdapter openOrders() throws Exception {
		stub.server.StubServers.start();
		Activity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
		HomeBlocksTest.settle();
		((EditView) login.findViewById(R.id.edit_account)).getEditText().setText("13800000000");
		((EditView) login.findViewById(R.id.edit_password)).getEditText().setText("123456");
		// The sign-in goes to the local account server; settle lets its reply arrive before the
		// order page is built.
		login.findViewById(R.id.btn_login).performClick();
		HomeBlocksTest.settle();
		// The pages the sign-in opened are not looked at here.
		while (Shadows.shadowOf(login).getNextStartedActivity() != null) {
		}

		Activity orders = Robolectric.buildActivity(OrderActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)).setup().get();
		HomeBlocksTest.settle();
		ViewGroup tabs = (ViewGroup) orders.findViewById(R.id.layout_order_tab_container);
		// The adapter is looked up only after switching to the second tab and back to the first,
		// so the test reads the list the first tab shows once that round trip has settled.
		tabs.getChildAt(1).performClick();
		HomeBlocksTest.settle();
		tabs.getChildAt(0).performClick();
		HomeBlocksTest.settle();
		OrderListAdapter adapter = null;
		// If several lists wrap an OrderListAdapter, the last one found is kept; if none does,
		// null is returned and the caller fails on first use.
		for (ListView lv : HomeBlocksTest.find(orders.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>())) {
			ListAdapter a = lv.getAdapter();
			if (a instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) a).getWrappedAdapter() instanceof OrderListAdapter) {
				adapter = (OrderListAdapter) ((HeaderViewListAdapter) a).getWrappedAdapter();
				list = lv;
			}
		}
		return adapter;
	}

	@Test
	public void rowsShowActionsAndCancelGoesThroughTheServer() throws Exception {
		OrderListAdapter adapter = openOrders();
		assertEquals(3, adapter.getCount());

		// Not yet shipped: it can be cancelled. Completed: logistics and comment.
		View pending = adapter.getView(0, null, list);
		assertEquals("下单时间：2026-12-01 10:20:00", ((TextView) pending.findViewById(R.id.orderlistitemtime)).getText().toString());
		assertEquals("待发货", ((TextView) pending.findViewById(R.id.orderliststoreaname)).getText().toString());
		List<String> pendingTexts = texts(pending);
		assertEquals(true, pendingTexts.contains("订单编号：SO200001") && pendingTexts.contains("¥1299.0") && pendingTexts.contains("取消订单"));
		List<String> doneTexts = texts(adapter.getView(1, null, list));
		assertEquals(true, doneTexts.contains("查看物流") && doneTexts.contains("评论晒单") && !doneTexts.contains("取消订单"));
		// Unpaid: 立即支付 opens the pay page of that order.
		View unpaid = adapter.getView(2, null, list);
		assertEquals("待付款", ((TextView) unpaid.findViewById(R.id.orderliststoreaname)).getText().toString());
		text(unpaid, "立即支付").performClick();
		// The expected address comes from ServerUrls for order 200003. getNextStartedActivity also
		// removes that intent, so later checks in this test see only newer starts.
		assertEquals(ServerUrls.getZhichongPageUrl("200003"),
				Shadows.shadowOf((Activity) adapter.context).getNextStartedActivity().getStringExtra("loading_url"));

		text(pending, "取消订单").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("亲，确定要取消订单？", ((TextView) dialog.findViewById(R.id.titleTextView)).getText().toString());
		((RadioButton) dialog.findViewById(R.id.leftButton)).setChecked(true);
		HomeBlocksTest.settle();
		assertEquals("亲，您已取消此订单！", ShadowToast.getTextOfLatestToast());
	}

	/** A cancel the server refuses (the order has shipped) shows the server's reason. */
	@Test
	public void refusedCancelShowsTheServersReason() throws Exception {
		OrderListAdapter adapter = openOrders();
		CommentItemVO done = (CommentItemVO) adapter.getItem(1);
		// Calls cancelOrder directly with the order id from the first tag of row 1, the completed
		// order, so the server's refusal text reaches the toast.
		adapter.cancelOrder(1, 0, done.tags.get(0).orderId);
		HomeBlocksTest.settle();
		assertEquals("订单已发货, 不能取消", ShadowToast.getTextOfLatestToast());
	}

	/** A tapped order opens its detail once; the detail page, once open, lets the next tap through. */
	@Test
	public void orderTapOpensDetailAgainAfterTheDetailOpened() throws Exception {
		OrderListAdapter adapter = openOrders();
		// The clickable order block is the first child of the row's order group.
		View order = ((ViewGroup) adapter.getView(1, null, list).findViewById(R.id.lineargroup_order)).getChildAt(0);
		order.performClick();
		Intent detail = Shadows.shadowOf((Activity) adapter.context).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		// A second tap while the detail is on its way opens nothing.
		order.performClick();
		// A null next intent proves the second tap started no activity.
		assertNull(Shadows.shadowOf((Activity) adapter.context).getNextStartedActivity());

		// Creating the detail activity from the very intent the tap sent is what lets the next tap
		// through again.
		Robolectric.buildActivity(OrderDetailActivity.class, detail).setup();
		HomeBlocksTest.settle();
		order.performClick();
		assertEquals(OrderDetailActivity.class.getName(),
				Shadows.shadowOf((Activity) adapter.context).getNextStartedActivity().getComponent().getClassName());
	}

	/** A goods picture in an order opens the goods once; leaving the goods page lets the next tap through. */
	@Test
	public void goodsTapOpensDetailAgainAfterLeavingIt() throws Exception {
		OrderListAdapter adapter = openOrders();
		View picture = adapter.getView(1, null, list).findViewById(1006);
		Activity host = (Activity) adapter.context;
		picture.performClick();
		Intent goods = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		picture.performClick();
		assertNull(Shadows.shadowOf(host).getNextStartedActivity());

		// The goods page is taken through its whole lifecycle up to destroy before the picture is
		// tapped again.
		Robolectric.buildActivity(GoodsDetailActivity.class, goods).setup().pause().stop().destroy();
		picture.performClick();
		assertEquals(GoodsDetailActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}
}
