/*
 * Opens GoodsCategoryActivity against the local stub servers, lets HomeBlocksTest.settle finish
 * its loading, and inspects the CategoryGridAdapter behind the lv_category ListView. The adapter's
 * items alternate a header per subcategory group with a row of cells. A cell click is expected to
 * start GoodsListActivity with that subcategory's filterId.
 */
package cn.raldevex.mmbclient.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.home.HomeBlocksTest;
import cn.raldevex.mmbclient.page.GoodsCategoryActivity;
import cn.raldevex.mmbclient.page.GoodsListActivity;

/** Category page: the first top category's subcategories from the server, as a header and a grid row; a cell opens its goods list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CategoryGridTest {
	@Test
	public void gridShowsSubcategoriesAndACellOpensItsGoods() throws Exception {
		stub.server.StubServers.start();
		Activity page = Robolectric.buildActivity(GoodsCategoryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsCategoryActivity.class)).setup().get();
		// settle comes from another test class and waits out the page's loading before the list is
		// read.
		HomeBlocksTest.settle();

		ListView list = (ListView) page.findViewById(R.id.lv_category);
		// The ListView hands back a HeaderViewListAdapter, so the grid adapter is unwrapped to
		// count its own items without headers or footers.
		CategoryGridAdapter grid = (CategoryGridAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// 手机数码: header 手机, row 智能手机 老人机, header 耳机, row 蓝牙耳机.
		assertEquals(4, grid.getCount());
		// Views are built with a null convertView, so each position gets a freshly inflated view.
		View header = grid.getView(0, null, list);
		assertEquals("手机", ((TextView) header.findViewById(R.id.category_header_title)).getText().toString());
		View row = grid.getView(1, null, list);
		assertEquals("智能手机", ((TextView) row.findViewById(R.id.category_title1)).getText().toString());
		assertEquals("老人机", ((TextView) row.findViewById(R.id.category_title2)).getText().toString());
		// With two subcategories in the row, the third cell is INVISIBLE rather than GONE, so it
		// still takes its space and the first two keep their widths.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.catgoryline3).getVisibility());

		// catgoryline2 holds title2, 老人机, whose click must open its goods list with filterId 112.
		row.findViewById(R.id.catgoryline2).performClick();
		Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), opened.getComponent().getClassName());
		// -1 is the default, so a missing extra fails as a mismatch instead of passing as 0.
		assertEquals(112, opened.getIntExtra("filterId", -1));
	}
}
