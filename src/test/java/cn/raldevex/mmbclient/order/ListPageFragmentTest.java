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
import android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.page.GoodsDetailActivity;
import cn.raldevex.mmbclient.page.GoodsListActivity;
import stub.server.StubServers;

/** A keyword search as the search box opens it, answered from the shop stand-in's goods. */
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
