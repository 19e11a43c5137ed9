package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.page.GoodsDetailActivity;
import cn.raldevex.mmbclient.page.GoodsListActivity;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.view.PriceFilterDialog;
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

	/** The title bar's filter with only a lowest price keeps the goods from that price up. */
	@Test
	public void aLowestPriceAloneKeepsTheGoodsAboveIt() throws Exception {
		FragmentActivity page = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("keyword", "手机")).setup().get();
		PageRunner.waitUntil(() -> ids(page).size() == 3);
		((BaseActivity) page).clickSearchFilter();
		Dialog filter = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			filter = shown instanceof PriceFilterDialog ? shown : filter;
		}
		Dialog dialog = filter;
		PageRunner.waitUntil(() -> dialog.findViewById(R.id.id_input_et_price_start) != null);
		((EditText) filter.findViewById(R.id.id_input_et_price_start)).setText("300");
		filter.findViewById(R.id.btn_submit_filter).performClick();
		PageRunner.waitUntil(() -> ids(page).equals(Arrays.asList(1007, 1001)));
	}

	/** A category's list sorted by its bar's 销量 and 价格 (both ways) tabs. */
	@Test
	public void theSortBarOrdersTheGoodsAsLabelled() throws Exception {
		FragmentActivity page = Robolectric.buildActivity(GoodsListActivity.class, new Intent()
				.putExtra("page", PageUrlUtil.parseUrl("http://client.shop.example/wap/touch/html/filter/id_1.htm"))).setup().get();
		PageRunner.waitUntil(() -> ids(page).size() == 4);
		View bar = listPage(page).headerView;
		tap(bar, "销量");
		PageRunner.waitUntil(() -> ids(page).equals(Arrays.asList(1003, 1001, 1002, 1007)));
		tap(bar, "价格");
		PageRunner.waitUntil(() -> ids(page).equals(Arrays.asList(1003, 1002, 1001, 1007)));
		tap(bar, "价格");
		PageRunner.waitUntil(() -> ids(page).equals(Arrays.asList(1007, 1001, 1002, 1003)));
	}

	/** Taps the innermost tappable view that shows the text. */
	private static boolean tap(View v, String text) {
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (tap(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return v.hasOnClickListeners() && PageRunner.showsText(v, text) && v.performClick();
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
