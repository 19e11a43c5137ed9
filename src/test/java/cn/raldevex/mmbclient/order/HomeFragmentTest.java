package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
		assertTrue(waitFor(() -> column.listView != null && column.listView.getAdapter() != null
				&& column.listView.getAdapter().getCount() == 8));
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
