package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raldevex.ichat.listener.NotifyListenerManager;
import cn.raldevex.ichat.listener.OnGetNoReadListener;
import cn.raldevex.mmbclient.AppStartHelper;
import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.home.BannerView;
import cn.raldevex.mmbclient.home.HomeBlocksTest;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.model.MenuVO;
import cn.raldevex.mmbclient.view.ActivityItemView;
import cn.raldevex.mmbclient.view.CustomButtonLayout;
import com.raldevex.android.support.v4.app.Fragment;
import stub.server.StubServers;

/**
 * The first tab as the app's start opens it: the home page loads column 1 from the shop stand-in
 * and, the column being a goods feed, hands it to the column list page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Test
	public void firstTabShowsTheHomeColumnWithItsGoodsFeed() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		Object root = main.getSupportFragmentManager().findFragmentByTag("rootPage");
		assertTrue("the first tab shows " + root, root instanceof ColumnListFragment);
		ColumnListFragment column = (ColumnListFragment) root;
		showsBlocksAndGoods(main, column);

		// 我的, then 首页: the home page comes back with its blocks and goods
		tapTab("userCenter.jsp");
		tapTab("columnId_1.htm");
		assertEquals(column, main.getSupportFragmentManager().findFragmentByTag("rootPage"));
		showsBlocksAndGoods(main, column);

		// 我的, then back
		tapTab("userCenter.jsp");
		main.onBackPressed();
		showsBlocksAndGoods(main, column);

		// scrolled down to the feed, each goods cell shows its name and price under its picture
		View blocks = (View) HomeBlocksTest.find(column.getView(), BannerView.class, new ArrayList<BannerView>()).get(0).getParent();
		android.graphics.Rect at = new android.graphics.Rect(0, 0, 0, blocks.getHeight());
		column.listView.offsetDescendantRectToMyCoords(blocks, at);
		column.listView.scrollTo(0, at.bottom);
		PageRunner.waitUntil(() -> PageRunner.shown(column.listView, cn.raldevex.mmbclient.R.id.adapter_product_price_text_view) != null);
		View name = PageRunner.onScreen(column.listView, cn.raldevex.mmbclient.R.id.adapter_product_name_text_view, null);
		assertTrue(((android.widget.TextView) name).length() > 0);
		View picture = ((View) name.getParent()).findViewById(cn.raldevex.mmbclient.R.id.adapter_product_image_view);
		assertTrue("the name is not under the picture", name.getTop() >= picture.getBottom());
		PageRunner.onScreen(column.listView, cn.raldevex.mmbclient.R.id.adapter_product_price_text_view, "￥");
	}

	/** 活动, the float button on the home page: its items open the flash sale and the grabs, and back from each brings the home page again. */
	@Test
	public void floatMenuItemsOpenTheSalePages() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		ColumnListFragment column = (ColumnListFragment) main.getSupportFragmentManager().findFragmentByTag("rootPage");
		showsBlocksAndGoods(main, column);
		CustomButtonLayout button = (CustomButtonLayout) column.getView().findViewById(R.id.home_float_button);
		// the menu's art is not in the data, so the button becomes the app's text tile with the menu's name
		PageRunner.waitUntil(() -> button.getTv().isShown());
		PageRunner.onScreen(button, R.id.tv, "活动");
		String[] pages = { "LimitGrabActivity", "HourGrabActivity", "AdvanDayGrabActivity" };
		String[] names = { "限时抢购", "整点抢购", "明星单品提前抢" };
		for (int i = 0; i < pages.length; i++) {
			PageRunner.tap(PageRunner.onScreen(column.getView(), R.id.home_float_button, null));
			List<ActivityItemView> items = HomeBlocksTest.find(column.getView(), ActivityItemView.class, new ArrayList<ActivityItemView>());
			assertEquals(3, items.size());
			// an item's tile takes its name and width once its icon's load (in the background) has ended
			PageRunner.waitUntil(() -> java.util.stream.IntStream.range(0, 3).allMatch(j -> items.get(j).getTv().getWidth() > 0 && items.get(j).getTv().getText().toString().equals(names[j])));
			for (int j = 0; j < items.size(); j++) {
				PageRunner.onScreen(items.get(j), R.id.label, names[j]);
			}
			if (i == 0) {
				// 活动 again closes the items
				PageRunner.tap(button);
				for (ActivityItemView item : items) {
					assertFalse(item.isShown());
				}
				PageRunner.tap(button);
			}
			PageRunner.tap(items.get(i));
			ActivityController<? extends Activity> started = HomeBlocksTest.followController(main);
			Activity page = started.get();
			assertEquals(pages[i], page.getClass().getSimpleName());
			// goods 1003 is on sale now, so each page lists it (the hour grab's pager slides to its slot as frames are drawn)
			View shown = page.getWindow().getDecorView();
			PageRunner.waitUntil(() -> {
				HomeBlocksTest.find(shown, android.support.v4.view.ViewPager.class, new ArrayList<android.support.v4.view.ViewPager>()).forEach(View::computeScroll);
				View name = PageRunner.shownText(shown, "蓝牙耳机 运动版");
				return name != null && name.getGlobalVisibleRect(new android.graphics.Rect());
			});
			if (i > 0) {
				// a grab row shows the share its goods has left: 30 of 120
				View share = PageRunner.shownText(shown, "剩余25%");
				assertTrue(share != null && share.getGlobalVisibleRect(new android.graphics.Rect()));
			}
			// back leaves the page and Android ends it: the home page is there again
			page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(page.isFinishing());
			started.pause().stop().destroy();
			showsBlocksAndGoods(main, column);
		}
	}

	/** Pulled down, the feed comes back with seven goods (evened by a blank cell); a goods of the next page opens its own page. */
	@Test
	public void afterAnOddRefreshTheNextPageOpensTheTappedGoods() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		ColumnListFragment column = (ColumnListFragment) main.getSupportFragmentManager().findFragmentByTag("rootPage");
		showsBlocksAndGoods(main, column);
		JSONObject shop = shop();
		String goods = shop.getJSONArray("goods").toString();
		JSONArray feed = subject(shop).getJSONArray("goods");
		try {
			feed(shop, 1001, 1006, 1004, 1003, 1005, 1002, 1007);
			pullDown(column.listView);
			PageRunner.waitUntil(() -> ((GoodsInfoVO2) column.listView.getAdapter().getItem(7)).getId() == -1);
			// the shop adds two goods meanwhile: the next page
			feed(shop, 1001, 1006, 1004, 1003, 1005, 1002, 1007, 1008, 902, 901);
			loadMore(column, 10);
			assertEquals(902, tapGoods(main, column, "新品902"));
		} finally {
			shop.put("goods", new JSONArray(goods));
			subject(shop).put("goods", feed);
		}
	}

	/** More goods bring an odd page (evened by a blank cell); a goods of the page after it opens its own page. */
	@Test
	public void afterAnOddPageTheNextPageOpensTheTappedGoods() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		ColumnListFragment column = (ColumnListFragment) main.getSupportFragmentManager().findFragmentByTag("rootPage");
		showsBlocksAndGoods(main, column);
		JSONObject shop = shop();
		String goods = shop.getJSONArray("goods").toString();
		JSONArray feed = subject(shop).getJSONArray("goods");
		try {
			feed(shop, 1001, 1006, 1004, 1003, 1005, 1002, 1007, 1008, 903, 902, 901);
			loadMore(column, 12);
			// the shop adds seven goods meanwhile: the page after holds two
			feed(shop, 1001, 1006, 1004, 1003, 1005, 1002, 1007, 1008, 903, 902, 901, 807, 806, 805, 804, 803, 802, 801);
			loadMore(column, 14);
			assertEquals(802, tapGoods(main, column, "新品802"));
		} finally {
			shop.put("goods", new JSONArray(goods));
			subject(shop).put("goods", feed);
		}
	}

	/** A next page loaded, then 我的 and 首页: the page after it brings no goods a second time. */
	@Test
	public void backOnTheHomeFeedTheNextPageRepeatsNoGoods() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		ColumnListFragment column = (ColumnListFragment) main.getSupportFragmentManager().findFragmentByTag("rootPage");
		showsBlocksAndGoods(main, column);
		JSONObject shop = shop();
		String goods = shop.getJSONArray("goods").toString();
		JSONArray feed = subject(shop).getJSONArray("goods");
		try {
			feed(shop, 1001, 1006, 1004, 1003, 1005, 1002, 1007, 1008, 902, 901);
			loadMore(column, 10);
			tapTab("userCenter.jsp");
			tapTab("columnId_1.htm");
			int cells = column.listView.getAdapter().getCount();
			PageRunner.tap(scrollTo(column.listView, "查看更多"));
			PageRunner.waitUntil(() -> column.listView.getAdapter().getCount() != cells);
			java.util.Set<Integer> ids = new java.util.HashSet<Integer>();
			for (int i = 0; i < column.listView.getAdapter().getCount(); i++) {
				assertTrue("a goods shows twice", ids.add(((GoodsInfoVO2) column.listView.getAdapter().getItem(i)).getId()));
			}
			assertEquals(10, ids.size());
		} finally {
			shop.put("goods", new JSONArray(goods));
			subject(shop).put("goods", feed);
		}
	}

	/** Scrolled by a finger into the feed, each goods cell keeps its own picture once the list stops. */
	@Test
	public void aStoppedScrollKeepsEachCellsPicture() throws Exception {
		// 每日坚果 has a wide picture (the stand-in's data, in memory); the others are square
		JSONObject nuts = null;
		JSONArray goods = shop().getJSONArray("goods");
		for (int i = 0; i < goods.length(); i++) {
			if (goods.getJSONObject(i).getInt("id") == 1006) {
				nuts = goods.getJSONObject(i);
			}
		}
		String picture = nuts.getString("img");
		nuts.put("img", "banner1.png");
		try {
			MainActivity main = AppStartHelper.startMain();
			ColumnListFragment column = (ColumnListFragment) main.getSupportFragmentManager().findFragmentByTag("rootPage");
			showsBlocksAndGoods(main, column);
			// every cell's picture loaded
			PageRunner.waitUntil(() -> {
				Map<String, Bitmap> loaded = new HashMap<String, Bitmap>();
				for (int y = 0; y < 20000; y += 100) {
					column.listView.scrollTo(0, y);
					loaded.putAll(pictures(column.listView));
				}
				return loaded.size() == 8;
			});
			column.listView.scrollTo(0, 0);
			View blocks = (View) HomeBlocksTest.find(column.getView(), BannerView.class, new ArrayList<BannerView>()).get(0).getParent();
			android.graphics.Rect at = new android.graphics.Rect(0, 0, 0, blocks.getHeight());
			column.listView.offsetDescendantRectToMyCoords(blocks, at);
			column.listView.scrollTo(0, at.bottom + 100);
			// a slow drag of 60 pixels, and the list stops
			int[] on = new int[2];
			column.listView.getLocationInWindow(on);
			float x = on[0] + column.listView.getWidth() / 2f;
			float y = on[1] + column.listView.getHeight() / 2f;
			long time = SystemClock.uptimeMillis();
			View root = column.listView.getRootView();
			root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int i = 1; i <= 20; i++) {
				root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 200, MotionEvent.ACTION_MOVE, x, y + i * 3, 0));
			}
			root.dispatchTouchEvent(MotionEvent.obtain(time, time + 4200, MotionEvent.ACTION_UP, x, y + 60, 0));
			HomeBlocksTest.settle();
			Map<String, Bitmap> shown = pictures(column.listView);
			assertTrue(shown.containsKey("每日坚果 30袋"));
			for (Map.Entry<String, Bitmap> cell : shown.entrySet()) {
				assertEquals(cell.getKey(), cell.getKey().equals("每日坚果 30袋"), cell.getValue().getWidth() > cell.getValue().getHeight());
			}
		} finally {
			nuts.put("img", picture);
		}
	}

	/** The home page hands its column to the column list page and is gone: no page that is gone still hears the unread notice. */
	@Test
	public void theHomePageGoneHearsNoUnreadNotice() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		showsBlocksAndGoods(main, (ColumnListFragment) main.getSupportFragmentManager().findFragmentByTag("rootPage"));
		for (OnGetNoReadListener listener : NotifyListenerManager.getListeners()) {
			assertTrue(listener + " is gone", !(listener instanceof Fragment) || ((Fragment) listener).getActivity() != null);
		}
	}

	/** From the app's start, 活动 on the home page, then its item with the name: the page the item opens. */
	static Activity openFromFloatMenu(String name) throws Exception {
		MainActivity main = AppStartHelper.startMain();
		ColumnListFragment column = (ColumnListFragment) main.getSupportFragmentManager().findFragmentByTag("rootPage");
		showsBlocksAndGoods(main, column);
		CustomButtonLayout button = (CustomButtonLayout) column.getView().findViewById(R.id.home_float_button);
		PageRunner.waitUntil(() -> button.getTv().isShown());
		PageRunner.tap(button);
		PageRunner.waitUntil(() -> PageRunner.shownText(column.getView(), name) != null && PageRunner.shownText(column.getView(), name).getWidth() > 0);
		PageRunner.tap(PageRunner.shownText(column.getView(), name));
		return HomeBlocksTest.follow(main);
	}

	private static void showsBlocksAndGoods(MainActivity main, ColumnListFragment column) throws Exception {
		// column 1 of the shop stand-in holds eight goods in its feed, below the banner block
		PageRunner.waitUntil(() -> column.isVisible() && column.listView != null && column.listView.isShown()
				&& column.listView.getAdapter() != null
				&& column.listView.getAdapter().getCount() == 8);
		View banner = HomeBlocksTest.find(column.getView(), BannerView.class, new ArrayList<BannerView>()).get(0);
		assertTrue(banner.isShown() && banner.getHeight() > 0);
	}

	/** The shop stand-in's data set, in memory. */
	private static JSONObject shop() throws Exception {
		StubServers.start();
		java.lang.reflect.Method load = Class.forName("stub.server.ShopServer").getDeclaredMethod("load");
		load.setAccessible(true);
		load.invoke(null);
		Field data = Class.forName("stub.server.ShopServer").getDeclaredField("data");
		data.setAccessible(true);
		return (JSONObject) data.get(null);
	}

	/** Subject 2, whose goods the home feed shows page by page. */
	private static JSONObject subject(JSONObject shop) throws Exception {
		JSONArray subjects = shop.getJSONArray("subjects");
		for (int i = 0; i < subjects.length(); i++) {
			if (subjects.getJSONObject(i).getInt("id") == 2) {
				return subjects.getJSONObject(i);
			}
		}
		throw new AssertionError("no subject 2");
	}

	/** Sets the feed's goods; a goods the data set lacks is added as 1001 under the id, named 新品 and the id. */
	private static void feed(JSONObject shop, int... ids) throws Exception {
		JSONArray goods = shop.getJSONArray("goods");
		JSONArray feed = new JSONArray();
		for (int id : ids) {
			boolean known = false;
			for (int i = 0; i < goods.length(); i++) {
				known |= goods.getJSONObject(i).getInt("id") == id;
			}
			if (!known) {
				goods.put(new JSONObject(goods.getJSONObject(0).toString()).put("id", id).put("name", "新品" + id));
			}
			feed.put(id);
		}
		subject(shop).put("goods", feed);
	}

	/** Pulls the feed down from its top, as a finger would, and lets go. */
	private static void pullDown(View list) {
		list.scrollTo(0, 0);
		int[] at = new int[2];
		list.getLocationInWindow(at);
		float x = at[0] + list.getWidth() / 2f;
		float y = at[1] + 10;
		long time = SystemClock.uptimeMillis();
		View root = list.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 50, MotionEvent.ACTION_MOVE, x, y + i * 15, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(time, time + 1050, MotionEvent.ACTION_UP, x, y + 300, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Scrolls to the foot of the feed, taps 查看更多 and waits for the cells the list then holds. */
	private static void loadMore(ColumnListFragment column, int cells) throws Exception {
		PageRunner.tap(scrollTo(column.listView, "查看更多"));
		PageRunner.waitUntil(() -> column.listView.getAdapter().getCount() == cells);
	}

	/** Scrolls the feed until the text is wholly in sight; the view that shows it. */
	private static View scrollTo(View list, String text) {
		android.graphics.Rect shown = new android.graphics.Rect();
		for (int y = 0; y < 50000; y += 20) {
			list.scrollTo(0, y);
			View view = PageRunner.shownText(list, text);
			if (view != null && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()) {
				return view;
			}
		}
		throw new AssertionError(text + " is not in the feed");
	}

	/** Taps the feed's goods with the name: the id of the goods whose page opens. */
	private static int tapGoods(MainActivity main, ColumnListFragment column, String name) throws Exception {
		PageRunner.tap(scrollTo(column.listView, name));
		ActivityController<? extends Activity> started = HomeBlocksTest.followController(main);
		int id = started.get().getIntent().getIntExtra("goodsId", 0);
		started.pause().stop().destroy();
		return id;
	}

	/** The loaded picture of each goods cell in sight, by the goods' name. */
	private static Map<String, Bitmap> pictures(ViewGroup list) {
		Map<String, Bitmap> pictures = new HashMap<String, Bitmap>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View cell = list.getChildAt(i);
			ImageView image = (ImageView) cell.findViewById(R.id.adapter_product_image_view);
			Drawable picture = image == null ? null : image.getDrawable();
			if (picture instanceof TransitionDrawable) {
				picture = ((TransitionDrawable) picture).getDrawable(1);
			}
			if (picture != null && picture.getClass() == BitmapDrawable.class && image.isShown()) {
				TextView name = (TextView) cell.findViewById(R.id.adapter_product_name_text_view);
				pictures.put(name.getText().toString(), ((BitmapDrawable) picture).getBitmap());
			}
		}
		return pictures;
	}

	private static void tapTab(String path) throws Exception {
		// the bar drops a tap that comes within 800 ms of the one before
		Thread.sleep(850);
		cn.raldevex.mmbclient.framework.MenuFragment page = AppState.openPages.get(AppState.openPages.size() - 1);
		for (MenuVO item : AppState.items) {
			if (item.getMenuLoadingUrl().endsWith(path)) {
				page.navigationBarView.findViewById(item.getMenuId()).performClick();
			}
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
