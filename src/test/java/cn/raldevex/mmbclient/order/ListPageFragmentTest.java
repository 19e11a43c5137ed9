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

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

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
		assertTrue(waitFor(() -> listPage(page) != null && listPage(page).productAdapter != null
				&& listPage(page).productAdapter.getCount() > 0));
	}

	@Test
	public void keywordWithoutMatchesEndsPagingWithNoGoods() throws Exception {
		FragmentActivity page = Robolectric.buildActivity(GoodsListActivity.class,
				new Intent().putExtra("keyword", "火星车")).setup().get();
		assertTrue(waitFor(() -> listPage(page) != null && listPage(page).allDataLoaded));
		assertTrue(listPage(page).productAdapter == null || listPage(page).productAdapter.getCount() == 0);
	}

	private static ListPageFragment listPage(FragmentActivity page) {
		return (ListPageFragment) page.getSupportFragmentManager().findFragmentById(2131296332);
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
