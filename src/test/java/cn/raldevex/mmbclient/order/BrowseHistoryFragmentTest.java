/*
 * Checks that what the goods detail page stores appears on the history and favourites pages.
 * openDetail builds GoodsDetailActivity for a goods id and waits until its title has text; only
 * then is the history or favourites page built and its list awaited. The last test pauses and
 * resumes the history page and relays out its window, to see that a picture already loaded is
 * still shown.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.CollectActivity;
import cn.raldevex.mmbclient.page.GoodsDetailActivity;
import cn.raldevex.mmbclient.page.HistoryActivity;
import stub.server.StubServers;

/** Favourites and browsing history: what the detail page stores, as their pages show it. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryFragmentTest {

	/**
	 * Runs before each test, so every detail page can reach the servers.
	 */
	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void aViewedGoodsIsInTheHistory() throws Exception {
		openDetail(1003);
		Activity page = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.browse_history_list);
		// Exactly one row is expected, because only goods 1003 was viewed in this test.
		PageRunner.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// the row reads the goods' name and price from the shop
		PageRunner.waitUntil(() -> PageRunner.showsText(list, "蓝牙耳机 运动版") && PageRunner.showsText(list, "89"));
		// The row must not show a zero price, so the price comes from the shop's answer.
		assertFalse(PageRunner.showsText(list, "￥0"));
	}

	@Test
	public void aCollectedGoodsIsInTheFavourites() throws Exception {
		Activity detail = openDetail(1004);
		// The goods is collected before the favourites page is built, so that page finds it when
		// it loads.
		detail.findViewById(R.id.goods_details_collect_id).performClick();
		Activity page = Robolectric.buildActivity(CollectActivity.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.collectsListView);
		PageRunner.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// With goods in the list, the empty page's button stays away.
		PageRunner.onScreen(page.getWindow().getDecorView(), R.id.collectsListView, null);
		assertEquals(null, PageRunner.shown(page.getWindow().getDecorView(), R.id.collectEmptBtn));
	}

	@Test
	public void aPictureStaysWhenTheUserComesBack() throws Exception {
		openDetail(1003);
		ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.browse_history_list);
		// The test waits for a row picture to show before the pause, so there is a loaded picture
		// to lose.
		PageRunner.waitUntil(() -> PageRunner.shown(list, R.id.iv_good_image) != null);
		// Pausing and then resuming mirrors the user leaving the page and coming back.
		controller.pause().resume();
		// The list redraws its rows at once; the picture the page already had is shown again.
		View decor = controller.get().getWindow().getDecorView();
		// Measuring with EXACTLY at the current size, then laying out, makes the list rebuild its
		// rows now instead of on a later frame, while keeping the window's size unchanged.
		decor.measure(MeasureSpec.makeMeasureSpec(decor.getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(decor.getHeight(), MeasureSpec.EXACTLY));
		decor.layout(0, 0, decor.getWidth(), decor.getHeight());
		assertNotNull(PageRunner.shown(list, R.id.iv_good_image));
	}

	private static Activity openDetail(int goodsId) throws Exception {
		Activity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().putExtra("goodsId", goodsId)).setup().get();
		// A non-empty title is taken as the sign that the detail has loaded, and callers rely on
		// it before using the page.
		PageRunner.waitUntil(() -> ((TextView) detail.findViewById(R.id.goods_details_title_id)).length() > 0);
		return detail;
	}
}
