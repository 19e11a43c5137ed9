package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.raldevex.mmbclient.adapter.GoodsListAdapter;
import cn.raldevex.mmbclient.home.HomeBlocksTest;
import cn.raldevex.mmbclient.model.AdvanceGrabItemVO;
import cn.raldevex.mmbclient.model.FlashSaleGoodsInfoVO;

import cn.raldevex.mmbclient.page.HourGrabActivity;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;
import cn.raldevex.mmbclient.page.LimitGrabActivity;
import stub.server.StubServers;

/** Flash sale and hourly price drop pages, with the sales the shop stand-in runs. */
@RunWith(RobolectricTestRunner.class)
public class LimitGrabFragmentTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void ongoingFlashSaleListsItsGoods() throws Exception {
		Activity page = Robolectric.buildActivity(LimitGrabActivity.class).setup().get();
		PageRunner.waitUntil(() -> {
			PullToRefreshListView list = (PullToRefreshListView) page.findViewById(cn.raldevex.mmbclient.R.id.refresh_listview);
			return list != null && list.getRefreshableView().getAdapter() != null
					&& ((android.widget.HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount() > 0;
		});
		android.view.View root = page.getWindow().getDecorView();
		PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.refresh_listview, null);
		assertEquals(null, PageRunner.shown(root, cn.raldevex.mmbclient.R.id.networkWrongView1));
		assertEquals(null, PageRunner.shown(root, cn.raldevex.mmbclient.R.id.limit_grab_network_error_view));
	}

	/** From the app's start, 活动 → 限时抢购: 价格 sorts the goods by price both ways; loading more past the end adds no goods twice. */
	@Test
	public void flashSalePriceSortsBothWaysAndLoadingMoreRepeatsNothing() throws Exception {
		ListView list = openFlashSale();
		View root = list.getRootView();
		// on sale now: 蓝牙耳机 运动版 at 59 and 纯棉男士T恤 at 39; 价格 first sorts high to low, then each click turns the order
		String[] high = { "蓝牙耳机 运动版", "纯棉男士T恤" };
		String[] low = { "纯棉男士T恤", "蓝牙耳机 运动版" };
		TextView price = textOnScreen(root, "价格");
		PageRunner.waitUntil(() -> loaded(root));
		for (String[] order : new String[][] { high, low, high }) {
			PageRunner.tap(price);
			PageRunner.waitUntil(() -> loaded(root) && java.util.Arrays.equals(order, namesOnScreen(list)));
		}
		// swipes up at the list's end ask for the next page, which is past the end: the list's foot then says all is loaded
		PullToRefreshListView pull = (PullToRefreshListView) list.getParent();
		PageRunner.waitUntil(() -> {
			if (!pull.isRefreshing()) {
				swipeUp(list);
			}
			View end = PageRunner.shownText(root, "已加载全部");
			return end != null && end.getGlobalVisibleRect(new android.graphics.Rect())
					|| ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() != 2;
		});
		assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		assertEquals(1003, ((FlashSaleGoodsInfoVO) list.getAdapter().getItem(0)).goodsId);
		assertEquals(1004, ((FlashSaleGoodsInfoVO) list.getAdapter().getItem(1)).goodsId);
	}

	/** A finger's swipe up over the list. */
	private static void swipeUp(ListView list) {
		int[] at = new int[2];
		list.getLocationInWindow(at);
		float x = at[0] + list.getWidth() / 2f;
		float y = at[1] + list.getHeight() * 3 / 4f;
		long time = android.os.SystemClock.uptimeMillis();
		View root = list.getRootView();
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + step * 20, android.view.MotionEvent.ACTION_MOVE, x, y - step * 30, 0));
		}
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 220, android.view.MotionEvent.ACTION_UP, x, y - 300, 0));
	}

	/** The goods names of the list's rows on screen, top to bottom. */
	private static String[] namesOnScreen(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View name = list.getChildAt(i).findViewById(cn.raldevex.mmbclient.R.id.flashsale_item_name);
			if (name != null && name.isShown() && name.getGlobalVisibleRect(new android.graphics.Rect())) {
				names.add(((TextView) name).getText().toString());
			}
		}
		return names.toArray(new String[0]);
	}

	/** From the app's start, 活动 → 限时抢购 → 筛选: a chosen category or price range keeps only its goods; the chosen filters' close area brings all back. */
	@Test
	public void flashSaleFilterKeepsTheChosenCategoryOrPriceRange() throws Exception {
		ListView list = openFlashSale();
		View root = list.getRootView();
		// on sale now: 蓝牙耳机 运动版 (蓝牙耳机) at 59 and 纯棉男士T恤 (T恤) at 39
		String[] both = { "蓝牙耳机 运动版", "纯棉男士T恤" };
		PageRunner.waitUntil(() -> loaded(root) && java.util.Arrays.equals(both, namesOnScreen(list)));

		// 筛选 opens the dialog with the price row and the categories of the goods on sale
		View dialog = openFilter(root);
		for (String words : new String[] { "价格:", "分类:", "全部", "蓝牙耳机" }) {
			textOnScreen(dialog, words);
		}
		PageRunner.tap(textOnScreen(dialog, "T恤"));
		PageRunner.tap(textOnScreen(dialog, "确定"));
		PageRunner.waitUntil(() -> loaded(root) && java.util.Arrays.equals(new String[] { "纯棉男士T恤" }, namesOnScreen(list)));
		// the chosen category shows in the grid under the sort bar
		View grid = PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.filter_grid, null);
		TextView chosen = textOnScreen(grid, "T恤");
		assertTrue(PageRunner.isBelow(chosen, PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.rank_container, null)));

		// the grid's close area drops the filter
		PageRunner.tap(PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.close_layout, null));
		PageRunner.waitUntil(() -> loaded(root) && java.util.Arrays.equals(both, namesOnScreen(list)));
		assertEquals(null, PageRunner.shown(root, cn.raldevex.mmbclient.R.id.filter_layout));

		// a sale price of 50 to 100 alone
		dialog = openFilter(root);
		((TextView) PageRunner.onScreen(dialog, cn.raldevex.mmbclient.R.id.min_price_et, null)).setText("50");
		((TextView) PageRunner.onScreen(dialog, cn.raldevex.mmbclient.R.id.max_price_et, null)).setText("100");
		PageRunner.tap(textOnScreen(dialog, "确定"));
		PageRunner.waitUntil(() -> loaded(root) && java.util.Arrays.equals(new String[] { "蓝牙耳机 运动版" }, namesOnScreen(list)));
	}

	/** From the app's start, 活动 → 限时抢购 → 筛选: a price range no goods on sale fall in shows the empty note, not the old rows. */
	@Test
	public void flashSaleFilterWithNoGoodsShowsTheEmptyNote() throws Exception {
		ListView list = openFlashSale();
		View root = list.getRootView();
		PageRunner.waitUntil(() -> loaded(root) && namesOnScreen(list).length == 2);
		View dialog = openFilter(root);
		((TextView) PageRunner.onScreen(dialog, cn.raldevex.mmbclient.R.id.min_price_et, null)).setText("500");
		((TextView) PageRunner.onScreen(dialog, cn.raldevex.mmbclient.R.id.max_price_et, null)).setText("900");
		PageRunner.tap(textOnScreen(dialog, "确定"));
		PageRunner.waitUntil(() -> loaded(root) && PageRunner.shown(root, cn.raldevex.mmbclient.R.id.limit_grab_no_data) != null);
		PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.limit_grab_no_data, "抱歉，暂无相关商品");
		assertEquals(0, namesOnScreen(list).length);
	}

	/** From the app's start, 活动 → 限时抢购: the sale's list, once it shows. */
	private static ListView openFlashSale() throws Exception {
		View root = HomeFragmentTest.openFromFloatMenu("限时抢购").getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.shown(root, cn.raldevex.mmbclient.R.id.refresh_listview) != null);
		return ((PullToRefreshListView) PageRunner.shown(root, cn.raldevex.mmbclient.R.id.refresh_listview)).getRefreshableView();
	}

	/** Whether the waiting dialog, which covers the page while a sort or filter loads, is gone. */
	private static boolean loaded(View root) {
		return PageRunner.shown(root, cn.raldevex.mmbclient.R.id.limit_grab_waiting_dialog) == null;
	}

	/** Taps 筛选 on the sort bar and returns the filter dialog's window. */
	private static View openFilter(View root) {
		PageRunner.tap(textOnScreen(root, "筛选"));
		return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** The shown TextView under root with the words, with a visible area. */
	private static TextView textOnScreen(View root, String words) {
		TextView view = PageRunner.shownText(root, words);
		assertTrue(words + " is not on screen", view != null && view.getGlobalVisibleRect(new android.graphics.Rect()) && view.getWidth() > 0 && view.getHeight() > 0);
		return view;
	}

	/** One tab per time slot; a tapped later slot lists its own goods, whose reminder can be set. */
	@Test
	public void hourGrabShowsEachSlotAndItsReminderCanBeSet() throws Exception {
		Activity page = Robolectric.buildActivity(HourGrabActivity.class).setup().get();
		PageRunner.waitUntil(() -> {
			android.view.ViewGroup nav = (android.view.ViewGroup) page.findViewById(cn.raldevex.mmbclient.R.id.mmb_advance_grab_nav_container);
			return nav != null && nav.getChildCount() == 6;
		});
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.shown(root, cn.raldevex.mmbclient.R.id.listView) != null);
		PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.nav_text, ":");
		PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.mmb_home_container, null);
		assertEquals(null, PageRunner.shown(root, cn.raldevex.mmbclient.R.id.mmb_advance_grab_network_view));
		assertEquals(null, PageRunner.shown(root, cn.raldevex.mmbclient.R.id.networkWrongView));
		// the tab strip slides to the current slot as frames are drawn; until the slide ends it takes a touch as a catch
		ViewGroup tabs = (ViewGroup) page.findViewById(cn.raldevex.mmbclient.R.id.mmb_advance_grab_nav_container);
		View strip = page.findViewById(cn.raldevex.mmbclient.R.id.mmb_advance_grab_navscroll);
		PageRunner.waitUntil(() -> {
			strip.computeScroll();
			return strip.getScrollX() == Math.min(tabs.getChildAt(1).getLeft(), tabs.getWidth() - strip.getWidth())
					&& ((OverScroller) ReflectionHelpers.getField(strip, "mScroller")).isFinished();
		});
		// the third slot is the first still to come: a tap on its tab
		PageRunner.tap(tabs.getChildAt(2));
		GoodsListAdapter[] slotGoods = new GoodsListAdapter[1];
		ListView[] slotList = new ListView[1];
		PageRunner.waitUntil(() -> {
			for (ListView list : HomeBlocksTest.find(page.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>())) {
				ListAdapter a = list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
				if (a instanceof GoodsListAdapter && a.getCount() == 1 && ((AdvanceGrabItemVO) a.getItem(0)).goodsId == 1006 && list.isShown()) {
					slotGoods[0] = (GoodsListAdapter) a;
					slotList[0] = list;
				}
			}
			return slotGoods[0] != null;
		});
		// the pager slides to the slot's page as frames are drawn
		View pager = page.findViewById(cn.raldevex.mmbclient.R.id.mmb_home_container);
		PageRunner.waitUntil(() -> {
			pager.computeScroll();
			return pager.getScrollX() == 2 * pager.getWidth() && PageRunner.shown(slotList[0], cn.raldevex.mmbclient.R.id.scale_button) != null;
		});
		// the frame after the last step ends the slide; until then the pager takes a touch as a catch
		pager.computeScroll();
		Button remind = (Button) PageRunner.onScreen(slotList[0], cn.raldevex.mmbclient.R.id.scale_button, "  提醒我  ");
		PageRunner.tap(remind);
		assertEquals("取消提醒", remind.getText().toString());
	}
}
