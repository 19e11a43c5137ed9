/*
 * Checks the filter dialog in two ways. The first test loads from the local servers and waits for
 * the price inputs to appear. It then types a range with the bounds reversed and submits,
 * expecting an ordered range string and two loaded filter groups. The second test feeds a
 * hand-built category tree without any request. It checks that clicking the view tagged with the
 * Integer 1 reveals the parent of the row tagged "211". The cat and cats helpers build that tree.
 */
package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.SearchFilterAllVO;
import cn.raldevex.mmbclient.model.SearchFilterCatsVO;
import cn.raldevex.mmbclient.page.BaseActivity;
import stub.server.StubServers;

/** The search results' filter dialog: categories come from the shop, the typed price range goes back. */
@RunWith(RobolectricTestRunner.class)
public class PriceFilterDialogTest {

	@Test
	public void loadsTheCategoriesAndHandsOnThePriceRange() throws Exception {
		StubServers.start();
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		PriceFilterDialog dialog = new PriceFilterDialog(activity);
		final ArrayList<SearchFilterAllVO> loaded = new ArrayList<SearchFilterAllVO>();
		final String[] price = new String[1];
		dialog.setFilterListener(new ResultListener() {
			@Override
			public void onLoaded(ArrayList<SearchFilterAllVO> result) {
				loaded.addAll(result);
			}

			@Override
			public void onSelect(String priceFilter, String cats) {
				price[0] = priceFilter;
			}
		});
		dialog.showWithAnimation();
		dialog.setFilterParams("手机", "1", 0, 0);
		long end = System.currentTimeMillis() + 10000;
		// Waits up to ten seconds for the start-price field itself to exist, idling the main
		// looper so that posted results get applied.
		while (dialog.findViewById(R.id.id_input_et_price_start) == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		((EditText) dialog.findViewById(R.id.id_input_et_price_start)).setText("300");
		((EditText) dialog.findViewById(R.id.id_input_et_price_end)).setText("100");
		// Start 300 and end 100 are entered reversed. The expected string shows that the dialog
		// orders them as 100.0,300.0 and writes them as decimals.
		dialog.findViewById(R.id.btn_submit_filter).performClick();
		// Runs anything the submit click posted before the listener's value is checked.
		ShadowLooper.idleMainLooper();
		assertEquals("&price=100.0,300.0", price[0]);
		// the page keeps the loaded tree, so the next opening needs no request
		assertEquals(2, loaded.size());
		// Index 1 is the group that carries the category list in the server's answer; index 0 is
		// not inspected.
		assertTrue("no categories came", loaded.get(1).catsInfoList != null && !loaded.get(1).catsInfoList.isEmpty());
	}

	/** A header whose first item has subcategories and a later one none: the next header still opens its own. */
	@Test
	public void theNextHeaderOpensItsOwnSubcategories() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		PriceFilterDialog dialog = new PriceFilterDialog(activity);
		dialog.show();
		SearchFilterAllVO cats = new SearchFilterAllVO();
		cats.filterType = 2;
		// Two top categories are built. 手机 has child 11 (with grandchild 111) and child 12 (none).
		// 电脑 has child 21 with grandchild 211. So a header whose first child has children and
		// whose later child has none comes before the next header.
		cats.catsInfoList = cats(cat(1, "手机", cat(11, "智能手机", cat(111, "5G手机")), cat(12, "老人机")),
				cat(2, "电脑", cat(21, "笔记本", cat(211, "轻薄本"))));
		ArrayList<SearchFilterAllVO> items = new ArrayList<SearchFilterAllVO>();
		items.add(cats);
		// No server is started here. The views must come from this list alone and straight away,
		// because the lookups below follow without any looper idling.
		dialog.setFilterData(items, null, null);
		View subcategory = dialog.getWindow().getDecorView().findViewWithTag("211");
		// The 211 row starts hidden. Its parent view is what gets shown or hidden.
		assertEquals(View.GONE, ((View) subcategory.getParent()).getVisibility());
		dialog.getWindow().getDecorView().findViewWithTag(Integer.valueOf(1)).performClick();
		assertEquals(View.VISIBLE, ((View) subcategory.getParent()).getVisibility());
	}

	private static SearchFilterCatsVO cat(int id, String name, SearchFilterCatsVO... children) {
		SearchFilterCatsVO cat = new SearchFilterCatsVO();
		cat.id = id;
		cat.catName = name;
		// Leaves get null rather than an empty list, so 111, 12 and 211 have no catsList at all.
		cat.catsList = children.length == 0 ? null : cats(children);
		return cat;
	}

	private static ArrayList<SearchFilterCatsVO> cats(SearchFilterCatsVO... cats) {
		// Copies into an ArrayList because that is the helper's return type, which Arrays.asList
		// does not give.
		return new ArrayList<SearchFilterCatsVO>(Arrays.asList(cats));
	}
}
