package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.raldevex.mmbclient.AppStartHelper;
import cn.raldevex.mmbclient.MainActivity;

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
		// column 1 of the shop stand-in holds eight goods in its feed
		PageRunner.waitUntil(() -> column.listView != null && column.listView.getAdapter() != null
				&& column.listView.getAdapter().getCount() == 8);
	}
}
