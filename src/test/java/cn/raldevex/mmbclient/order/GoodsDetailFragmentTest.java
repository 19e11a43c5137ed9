package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.GoodsDetailActivity;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import stub.server.StubServers;

/** The goods detail page as a list opens it, filled from the shop stand-in's detail answer. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailFragmentTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void showsTheGoodsNameAndPrice() throws Exception {
		Activity page = open(1001);
		assertTrue(waitFor(() -> "智能手机 X1 64G".equals(text(page, R.id.goods_details_title_id))));
		// the name and price under the pictures, 收藏 and 客服 in the bar; 客服 asks a guest to sign in
		View root = page.getWindow().getDecorView();
		PageRunner.onScreen(root, R.id.goods_details_navigater_rl_id, null);
		PageRunner.onScreen(root, R.id.goods_details_title_id, "智能手机 X1 64G");
		PageRunner.onScreen(root, R.id.goods_details_mmbprice_id, "￥1299.0");
		assertTrue(PageRunner.shownText(PageRunner.onScreen(root, R.id.goods_details_collect_id, null), "收藏") != null);
		Thread.sleep(850);
		PageRunner.tap(PageRunner.onScreen(root, R.id.goods_details_share_id, null));
		android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(prompt != null && prompt.isShowing() && PageRunner.showsText(prompt.getWindow().getDecorView(), "咨询"));
	}

	/** A signed-in user wishes a goods; the detail shows it wished when opened again. */
	@Test
	public void aWishedGoodsShowsWished() throws Exception {
		PageRunner.signInOnTheLoginPage();
		Activity page = open(1001);
		assertTrue(waitFor(() -> text(page, R.id.goods_details_title_id).length() > 0));
		assertEquals(View.VISIBLE, page.findViewById(R.id.goods_details_wishlists_ll_id).getVisibility());
		assertEquals(0, page.findViewById(R.id.goods_details_wishlists_id).getTag());
		// the page drops a tap within 800 ms of the one before (an earlier test's)
		Thread.sleep(850);
		page.findViewById(R.id.goods_details_wishlists_ll_id).performClick();
		assertTrue(waitFor(() -> Integer.valueOf(1).equals(page.findViewById(R.id.goods_details_wishlists_id).getTag())));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		Activity again = open(1001);
		assertTrue(waitFor(() -> Integer.valueOf(1).equals(again.findViewById(R.id.goods_details_wishlists_id).getTag())));
	}


	/** The user scrolls to the end of the goods, pulls the tabs up and taps them. */
	@Test
	public void tabsSwitchTheShownPart() throws Exception {
		Activity page = open(1001);
		assertTrue(waitFor(() -> text(page, R.id.goods_details_title_id).length() > 0));
		View root = page.getWindow().getDecorView();
		drag(root, 400, 60);
		drag(root, 400, 60);
		assertTrue("the tabs did not come up", waitFor(() -> {
			int[] at = new int[2];
			page.findViewById(R.id.goods_param_id).getLocationInWindow(at);
			return at[1] > 0 && at[1] < 100;
		}));
		PageRunner.onScreen(root, R.id.goods_details_goods_detail_introduce_id, null);
		PageRunner.tap(PageRunner.onScreen(root, R.id.goods_param_id, null));
		assertEquals(View.GONE, page.findViewById(R.id.goods_details_goods_detail_introduce_id).getVisibility());
		assertTrue(PageRunner.shownText(root, "5.5英寸").getGlobalVisibleRect(new android.graphics.Rect()));
		PageRunner.tap(PageRunner.onScreen(root, R.id.pic_details_id, null));
		PageRunner.onScreen(root, R.id.goods_details_pic_detail_introduce_id, null);
		// 买家评论 opens the buyers' comments
		PageRunner.tap(PageRunner.onScreen(root, R.id.appraise_list_id, null));
		Activity comments = PageRunner.open(cn.raldevex.mmbclient.page.CommentActivity.class, org.robolectric.Shadows.shadowOf(page).getNextStartedActivity());
		assertTrue(waitFor(() -> PageRunner.showsText(comments.getWindow().getDecorView(), "很好用, 速度快")));
	}

	@Test
	public void cartPanelAddsGoodsWithoutSpecs() throws Exception {
		Activity page = open(1002);
		assertTrue(waitFor(() -> text(page, R.id.goods_details_title_id).length() > 0));
		page.findViewById(R.id.bt_immediate_purchase).performClick();
		assertTrue("the cart count did not come back", waitFor(() -> "1".equals(text(page, R.id.goods_details_cart_num))));
	}

	/** The size a signed-in user picks in the cart panel stays with the goods in their cart. */
	@Test
	public void cartKeepsTheChosenSpec() throws Exception {
		PageRunner.signInOnTheLoginPage();
		Activity page = open(1004);
		assertTrue(waitFor(() -> text(page, R.id.goods_details_title_id).length() > 0));
		// 加入购物车 in the bottom bar opens the panel; the user picks L and confirms
		View root = page.getWindow().getDecorView();
		PageRunner.tap(PageRunner.onScreen(root, R.id.goods_details_cart_button, "加入购物车"));
		assertTrue(waitFor(() -> PageRunner.shownText(root, "L") != null));
		PageRunner.tap(PageRunner.shownText(root, "L"));
		PageRunner.tap(PageRunner.onScreen(root, R.id.bt_immediate_purchase, null));
		assertTrue("the cart count did not come back", waitFor(() -> "1".equals(text(page, R.id.goods_details_cart_num))));
		PageRunner.onScreen(root, R.id.goods_details_cart_num, "1");
		// the cart page, as its web view loads it
		String[] cart = new String[1];
		HttpRequestTask task = new HttpRequestTask(page, null);
		task.setListener((body, state) -> cart[0] = body);
		task.execute(ServerUrls.getCartPageUrl());
		assertTrue(waitFor(() -> cart[0] != null));
		assertTrue(cart[0], cart[0].contains("纯棉男士T恤 L x 1"));
	}

	private static Activity open(int goodsId) throws Exception {
		Intent intent = new Intent().putExtra("goodsId", goodsId);
		return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
	}

	/** A finger moved up the middle of the screen from one height to the other. */
	private static void drag(View root, int fromY, int toY) {
		long time = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, 160, fromY + (toY - fromY) * i / 10f, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, 160, toY, 0));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
	}

	private static String text(Activity page, int id) {
		TextView view = (TextView) page.findViewById(id);
		return view == null ? "" : view.getText().toString();
	}

	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}
}
