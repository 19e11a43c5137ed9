package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.GoodsCategoryActivity;
import cn.raldevex.mmbclient.page.GoodsListActivity;
import stub.server.StubServers;

/** The category browser, filled from the shop stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void showsTheTopCategoriesAndOpensASecondLevelOne() throws Exception {
		Activity page = Robolectric.buildActivity(GoodsCategoryActivity.class).setup().get();
		PageRunner.waitUntil(() -> list(page) != null && list(page).getAdapter() != null
				&& list(page).getAdapter().getCount() > list(page).getHeaderViewsCount());
		// A user picks the second top category, then one of its second-level categories.
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.shownText(root, "服饰") != null);
		PageRunner.tap(onScreen(PageRunner.shownText(root, "服饰")));
		PageRunner.waitUntil(() -> PageRunner.shownText(root, "T恤") != null);
		PageRunner.tap(onScreen(PageRunner.shownText(root, "T恤")));
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(211, opened.getIntExtra("filterId", -1));
	}

	private static View onScreen(View view) {
		assertTrue(view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new android.graphics.Rect()));
		return view;
	}

	private static ListView list(Activity page) {
		return (ListView) page.findViewById(R.id.lv_category);
	}
}
