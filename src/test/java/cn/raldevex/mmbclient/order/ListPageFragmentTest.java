package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.page.GoodsDetailActivity;
import cn.raldevex.mmbclient.page.GoodsListActivity;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import stub.server.StubServers;

/** Goods lists: a keyword search as the search box opens it, and a category's list, answered from the shop stand-in's goods. */
@RunWith(RobolectricTestRunner.class)
public class ListPageFragmentTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void keywordSearchListsTheMatchingGoods() throws Exception {
		FragmentActivity page = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("keyword", "手机")).setup().get();
		PageRunner.waitUntil(() -> listPage(page) != null && listPage(page).productAdapter != null
				&& listPage(page).productAdapter.getCount() > 0);
	}

	/** A category list's 筛选 panel with only a lowest price keeps the goods from that price up, the tabs staying above it. */
	@Test
	public void aLowestPriceAloneKeepsTheGoodsAboveIt() throws Exception {
		FragmentActivity page = openFilterPanel();
		View bar = listPage(page).headerView;
		assertTrue(PageRunner.showsText(bar, "价格:") && PageRunner.shown(bar, R.id.from_search_btn_submit) != null);
		assertTrue(PageRunner.shown(bar, R.id.id_rank_tab) != null && PageRunner.showsText(bar, "销量"));
		((EditText) PageRunner.shown(bar, R.id.id_input_et_price_start)).setText("300");
		assertTrue(PageRunner.tapText(bar, "确定"));
		PageRunner.waitUntil(() -> ids(page).equals(Arrays.asList(1001, 1007)));
		assertTrue(PageRunner.shown(bar, R.id.id_rank_tab) != null && PageRunner.showsText(bar, "筛选"));
	}

	/** The 筛选 panel's 分类 keeps the chosen category's goods, whose name then shows beside 清除 under the tabs; 清除 brings all back. */
	@Test
	public void aChosenCategoryKeepsItsGoodsUntilCleared() throws Exception {
		FragmentActivity page = openFilterPanel();
		View bar = listPage(page).headerView;
		assertTrue(PageRunner.showsText(bar, "分类:") && PageRunner.tapText(bar, "蓝牙耳机"));
		assertTrue(PageRunner.tapText(bar, "确定"));
		PageRunner.waitUntil(() -> ids(page).equals(Arrays.asList(1003)));
		View chosen = PageRunner.onScreen(bar, R.id.id_list_header_last_filter_gv, null);
		PageRunner.onScreen(chosen, R.id.text, "蓝牙耳机");
		assertTrue(PageRunner.isBelow(chosen, PageRunner.onScreen(bar, R.id.id_rank_tab, null)));
		assertTrue(PageRunner.tapText(bar, "清除"));
		PageRunner.waitUntil(() -> ids(page).size() == 4 && listPage(page).allDataLoaded);
	}

	/** The 筛选 panel's lowest price together with a category whose id its digits hold keeps both. */
	@Test
	public void aLowestPriceAndACategoryKeepBoth() throws Exception {
		FragmentActivity page = openFilterPanel();
		View bar = listPage(page).headerView;
		((EditText) PageRunner.shown(bar, R.id.id_input_et_price_start)).setText("112");
		assertTrue(PageRunner.tapText(bar, "老人机"));
		assertTrue(PageRunner.tapText(bar, "确定"));
		PageRunner.waitUntil(() -> ids(page).equals(Arrays.asList(1002)));
	}

	/** A category's list sorted by its bar's 销量 and 价格 (both ways) tabs. */
	@Test
	public void theSortBarOrdersTheGoodsAsLabelled() throws Exception {
		FragmentActivity page = openCategoryList();
		View bar = listPage(page).headerView;
		PageRunner.tapText(bar, "销量");
		PageRunner.waitUntil(() -> ids(page).equals(Arrays.asList(1003, 1001, 1002, 1007)) && listPage(page).allDataLoaded);
		PageRunner.tapText(bar, "价格");
		PageRunner.waitUntil(() -> ids(page).equals(Arrays.asList(1003, 1002, 1001, 1007)) && listPage(page).allDataLoaded);
		PageRunner.tapText(bar, "价格");
		PageRunner.waitUntil(() -> ids(page).equals(Arrays.asList(1007, 1001, 1002, 1003)));
	}

	/** Category 1's list with its 筛选 panel open. */
	private static FragmentActivity openFilterPanel() throws Exception {
		FragmentActivity page = openCategoryList();
		View bar = listPage(page).headerView;
		assertTrue(PageRunner.tapText(bar, "筛选"));
		PageRunner.waitUntil(() -> PageRunner.shown(bar, R.id.id_input_et_price_start) != null);
		return page;
	}

	/** Category 1's list with all its goods in. */
	private static FragmentActivity openCategoryList() throws Exception {
		FragmentActivity page = Robolectric.buildActivity(GoodsListActivity.class, new Intent()
				.putExtra("page", PageUrlUtil.parseUrl("http://client.shop.example/wap/touch/html/filter/id_1.htm"))).setup().get();
		// A short first page pulls the next one at once; a tap waits until that empty page is in, as a tap during it races it.
		PageRunner.waitUntil(() -> ids(page).size() == 4 && listPage(page).allDataLoaded);
		return page;
	}

	/** The goods the list holds, in its order. */
	private static List<Integer> ids(FragmentActivity page) {
		List<Integer> ids = new ArrayList<Integer>();
		ListPageFragment list = listPage(page);
		for (int i = 0; list != null && list.productAdapter != null && i < list.productAdapter.getCount(); i++) {
			ids.add(((GoodsInfoVO2) list.productAdapter.getItem(i)).getId());
		}
		return ids;
	}

	@Test
	public void keywordWithoutMatchesEndsPagingWithNoGoods() throws Exception {
		FragmentActivity page = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("keyword", "火星车")).setup().get();
		PageRunner.waitUntil(() -> listPage(page) != null && listPage(page).allDataLoaded);
		assertTrue(listPage(page).productAdapter == null || listPage(page).productAdapter.getCount() == 0);
	}

	@Test
	public void aGoodsOpensItsDetailAgainOnceTheFirstDetailIsClosed() throws Exception {
		FragmentActivity page = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("keyword", "手机")).setup().get();
		PageRunner.waitUntil(() -> listPage(page) != null && listPage(page).productAdapter != null
				&& listPage(page).productAdapter.getCount() > 0);
		Runnable tap = () -> listPage(page).xListView.performItemClick(null, listPage(page).xListView.getHeaderViewsCount(), 0);
		tap.run();
		Intent detail = shadowOf(page).getNextStartedActivity();
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// a second tap while the detail page is open opens none
		tap.run();
		assertEquals(null, shadowOf(page).getNextStartedActivity());
		Robolectric.buildActivity(GoodsDetailActivity.class, detail).setup().pause().stop().destroy();
		tap.run();
		assertEquals(GoodsDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	private static ListPageFragment listPage(FragmentActivity page) {
		return (ListPageFragment) page.getSupportFragmentManager().findFragmentById(2131296332);
	}
}
