package cn.raldevex.mmbclient.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import cn.raldevex.mmbclient.AppStartHelper;
import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.home.HomeBlocksTest;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.order.PageRunner;
import cn.raldevex.mmbclient.page.LimitGrabActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.FlashSaleAlarmHelper;

/** Flash sale: ongoing rows count down each second; an upcoming row's notice button sets a reminder alarm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlashSaleListTest {

	private static FlashSaleAdapter adapter(Activity page, int saleType) {
		for (ListView list : HomeBlocksTest.find(page.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>())) {
			ListAdapter a = list.getAdapter();
			if (a instanceof HeaderViewListAdapter) {
				a = ((HeaderViewListAdapter) a).getWrappedAdapter();
			}
			if (a instanceof FlashSaleAdapter && ((FlashSaleAdapter) a).saleType == saleType) {
				return (FlashSaleAdapter) a;
			}
		}
		return null;
	}

	@Test
	public void ongoingRowsCountDownAndNoticeSetsAReminder() throws Exception {
		stub.server.StubServers.start();
		Context app = RuntimeEnvironment.getApplication();
		Activity page = Robolectric.buildActivity(LimitGrabActivity.class, new Intent(app, LimitGrabActivity.class)).setup().get();
		HomeBlocksTest.settle();

		FlashSaleAdapter ongoing = adapter(page, 1);
		TextView time = (TextView) ongoing.listView.getChildAt(ongoing.listView.getHeaderViewsCount())
				.findViewById(R.id.flashsale_item_infotext);
		String before = time.getText().toString();
		assertTrue(before, before.startsWith("距活动结束"));
		Thread.sleep(1100);
		HomeBlocksTest.settle();
		assertNotEquals(before, time.getText().toString());

		// The upcoming tab: its four items start from two hours on; the first offers a notice.
		page.findViewById(R.id.tabSecond).performClick();
		HomeBlocksTest.settle();
		FlashSaleAdapter upcoming = adapter(page, 0);
		// the list is shown (not the empty tip) with its goods
		assertTrue(upcoming.listView.isShown());
		assertEquals(4, upcoming.getCount());
		View row = upcoming.getView(0, null, upcoming.listView);
		TextView button = (TextView) row.findViewById(R.id.flashsale_item_button);
		assertEquals("预售通知", button.getText().toString());
		button.performClick();
		assertEquals("取消通知", button.getText().toString());
		int goodsId = upcoming.items.get(0).goodsId;
		assertTrue(FlashSaleAlarmHelper.isNoticeSet(app, goodsId));
		ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		assertNotNull(alarms.getNextScheduledAlarm());

		button.performClick();
		assertEquals("预售通知", button.getText().toString());
		assertTrue(!FlashSaleAlarmHelper.isNoticeSet(app, goodsId));
	}

	/** From the app's start: both tabs on screen with their words, each shows its goods, and the back button leaves; with three or fewer upcoming, one tab. */
	@Test
	public void tabsSwitchTheGoodsAndBackLeaves() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		// a page of type 14 (限时抢), as a menu item or the sale notice opens it
		PageNavigator.navigatePage(new PageUrlVO(14, -1, null), main, false, false, null);
		Activity page = Robolectric.buildActivity(LimitGrabActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
		HomeBlocksTest.settle();
		View root = page.getWindow().getDecorView();
		View first = PageRunner.onScreen(root, R.id.tabFirst, "进行中");
		View second = PageRunner.onScreen(root, R.id.tabSecond, "即将开始");
		assertTrue(inView(adapter(page, 1).listView));

		PageRunner.tap(second);
		HomeBlocksTest.settle();
		assertTrue(inView(adapter(page, 0).listView));
		assertTrue(!inView(adapter(page, 1).listView));
		assertEquals(4, adapter(page, 0).getCount());

		PageRunner.tap(first);
		HomeBlocksTest.settle();
		assertTrue(inView(adapter(page, 1).listView));
		assertTrue(!inView(adapter(page, 0).listView));

		PageRunner.tap(PageRunner.onScreen(root, R.id.backButton, null));
		assertTrue(page.isFinishing());

		// Three or fewer upcoming (the stand-in's data, in memory, without the upcoming sales): one tab.
		JSONObject shop = shop();
		JSONArray sales = shop.getJSONArray("flashSales");
		JSONArray ongoing = new JSONArray();
		for (int i = 0; i < sales.length(); i++) {
			if (sales.getJSONObject(i).getInt("startOffsetMin") <= 0) {
				ongoing.put(sales.getJSONObject(i));
			}
		}
		shop.put("flashSales", ongoing);
		try {
			PageNavigator.navigatePage(new PageUrlVO(14, -1, null), main, false, false, null);
			Activity single = Robolectric.buildActivity(LimitGrabActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
			HomeBlocksTest.settle();
			View singleRoot = single.getWindow().getDecorView();
			PageRunner.onScreen(singleRoot, R.id.tabFirst, "限时抢购");
			assertFalse(single.findViewById(R.id.tabSecond).isShown());
			assertTrue(inView(adapter(single, 1).listView));
		} finally {
			shop.put("flashSales", sales);
		}
	}

	/** The upcoming tab shown again once its sales are over, which the shop still counts as upcoming: the reply holds no goods, and the old rows leave the list. */
	@Test
	public void upcomingTabShownAgainWithNoGoodsDropsItsRows() throws Exception {
		stub.server.StubServers.start();
		Context app = RuntimeEnvironment.getApplication();
		Activity page = Robolectric.buildActivity(LimitGrabActivity.class, new Intent(app, LimitGrabActivity.class)).setup().get();
		HomeBlocksTest.settle();
		PageRunner.tap(page.findViewById(R.id.tabSecond));
		HomeBlocksTest.settle();
		ListView list = adapter(page, 0).listView;
		assertTrue(goodsRowsShown(list) > 0);

		// The stand-in's data, in memory: the upcoming sales ended an hour ago.
		JSONObject shop = shop();
		JSONArray sales = shop.getJSONArray("flashSales");
		JSONArray over = new JSONArray();
		for (int i = 0; i < sales.length(); i++) {
			JSONObject sale = new JSONObject(sales.getJSONObject(i).toString());
			over.put(sale.getInt("startOffsetMin") > 0 ? sale.put("durationMin", -sale.getInt("startOffsetMin") - 60) : sale);
		}
		shop.put("flashSales", over);
		try {
			PageRunner.tap(page.findViewById(R.id.tabFirst));
			HomeBlocksTest.settle();
			PageRunner.tap(page.findViewById(R.id.tabSecond));
			HomeBlocksTest.settle();
			assertEquals(0, adapter(page, 0).getCount());
			assertEquals(0, goodsRowsShown(list));
		} finally {
			shop.put("flashSales", sales);
		}
	}

	/** The goods rows the list shows. */
	private static int goodsRowsShown(ListView list) {
		int rows = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			View name = list.getChildAt(i).findViewById(R.id.flashsale_item_name);
			rows += name != null && name.isShown() ? 1 : 0;
		}
		return rows;
	}

	/** The shop stand-in's data, in memory. */
	private static JSONObject shop() throws Exception {
		Field data = Class.forName("stub.server.ShopServer").getDeclaredField("data");
		data.setAccessible(true);
		return (JSONObject) data.get(null);
	}

	/** Whether the list lies on screen once the pager has slid. */
	private static boolean inView(ListView list) {
		View pager = page(list);
		for (int i = 0; i < 50; i++) {
			Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			pager.computeScroll();
		}
		android.graphics.Rect r = new android.graphics.Rect();
		return list.isShown() && list.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0;
	}

	private static View page(View v) {
		while (!(v instanceof android.support.v4.view.ViewPager)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The upcoming countdown: inside five minutes the notice gives way to "starting soon", and at zero the goods leaves the list. */
	@Test
	public void upcomingRowTurnsToStartingSoonThenLeaves() throws Exception {
		stub.server.StubServers.start();
		Context app = RuntimeEnvironment.getApplication();
		Activity page = Robolectric.buildActivity(LimitGrabActivity.class, new Intent(app, LimitGrabActivity.class)).setup().get();
		HomeBlocksTest.settle();
		page.findViewById(R.id.tabSecond).performClick();
		HomeBlocksTest.settle();
		FlashSaleAdapter upcoming = adapter(page, 0);
		upcoming.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		upcoming.listView.layout(0, 0, 1080, 1920);
		View row = upcoming.listView.getChildAt(upcoming.listView.getHeaderViewsCount());
		TextView button = (TextView) row.findViewById(R.id.flashsale_item_button);
		button.performClick();
		int goodsId = upcoming.items.get(0).goodsId;
		assertTrue(FlashSaleAlarmHelper.isNoticeSet(app, goodsId));

		// Five minutes and a second before the start: the next tick crosses the mark.
		upcoming.items.get(0).difTime = 301000L;
		Thread.sleep(1100);
		HomeBlocksTest.settle();
		assertEquals("即将开始", button.getText().toString());
		assertTrue(!FlashSaleAlarmHelper.isNoticeSet(app, goodsId));

		upcoming.items.get(0).difTime = 1000L;
		Thread.sleep(1100);
		HomeBlocksTest.settle();
		assertEquals(3, upcoming.getCount());
	}

	/** The upcoming tab after the page leaves the screen and comes back: a row scrolled into view still gets its goods picture. */
	@Test
	public void upcomingPicturesStillLoadAfterThePageComesBack() throws Exception {
		stub.server.StubServers.start();
		Context app = RuntimeEnvironment.getApplication();
		org.robolectric.android.controller.ActivityController<LimitGrabActivity> controller = Robolectric.buildActivity(LimitGrabActivity.class, new Intent(app, LimitGrabActivity.class)).setup();
		Activity page = controller.get();
		HomeBlocksTest.settle();
		PageRunner.tap(page.findViewById(R.id.tabSecond));
		HomeBlocksTest.settle();
		ListView list = adapter(page, 0).listView;
		// the user leaves the app and comes back, then scrolls down to the last of the upcoming goods, 开心果 500g
		controller.pause().stop().restart().start().resume();
		HomeBlocksTest.settle();
		ImageView[] picture = new ImageView[1];
		PageRunner.waitUntil(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView name = (TextView) list.getChildAt(i).findViewById(R.id.flashsale_item_name);
				if (name != null && name.isShown() && "开心果 500g".contentEquals(name.getText())) {
					picture[0] = (ImageView) list.getChildAt(i).findViewById(R.id.flashsale_item_img);
					return true;
				}
			}
			list.scrollListBy(100);
			return false;
		});
		// its picture, goods8.png from the shop, comes in
		String file = "Bitmap for " + new java.io.File("stubs/data/img/goods8.png").length() + " bytes";
		PageRunner.waitUntil(() -> {
			android.graphics.drawable.Drawable shown = picture[0].getDrawable();
			if (shown instanceof android.graphics.drawable.TransitionDrawable) {
				shown = ((android.graphics.drawable.TransitionDrawable) shown).getDrawable(1);
			}
			return shown instanceof android.graphics.drawable.BitmapDrawable
					&& Shadows.shadowOf(((android.graphics.drawable.BitmapDrawable) shown).getBitmap()).getDescription().startsWith(file);
		});
	}

	/** An ongoing countdown the server gives to the millisecond, not in whole seconds, still runs out: its time leaves the row. */
	@Test
	public void ongoingCountdownWithPartSecondsRunsOut() throws Exception {
		stub.server.StubServers.start();
		Context app = RuntimeEnvironment.getApplication();
		Activity page = Robolectric.buildActivity(LimitGrabActivity.class, new Intent(app, LimitGrabActivity.class)).setup().get();
		HomeBlocksTest.settle();
		FlashSaleAdapter ongoing = adapter(page, 1);
		TextView time = (TextView) ongoing.listView.getChildAt(ongoing.listView.getHeaderViewsCount())
				.findViewById(R.id.flashsale_item_infotext);
		assertEquals(View.VISIBLE, time.getVisibility());

		ongoing.items.get(0).difTime = 1500L;
		for (int tick = 0; tick < 3; tick++) {
			Thread.sleep(1100);
			HomeBlocksTest.settle();
		}
		assertEquals(View.GONE, time.getVisibility());
	}
}
