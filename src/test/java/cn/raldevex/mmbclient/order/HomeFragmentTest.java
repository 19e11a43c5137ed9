package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import cn.raldevex.mmbclient.AppStartHelper;
import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.home.BannerView;
import cn.raldevex.mmbclient.home.HomeBlocksTest;
import cn.raldevex.mmbclient.model.MenuVO;
import cn.raldevex.mmbclient.view.ActivityItemView;
import cn.raldevex.mmbclient.view.CustomButtonLayout;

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
