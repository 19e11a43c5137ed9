/*
 * Each test opens one of the two grab pages from a bare host activity through PageNavigator, then
 * taps a tab and polls until that tab's pull-to-refresh list has rows. The page is built from the
 * intent the host recorded, and the test waits for the tab view before clicking it. The early-grab
 * tab also needs its indicator animation driven by hand, because the tab does not load until that
 * animation ends. The upcoming flash-sale tab loads on the click alone.
 */
package cn.raldevex.mmbclient.order;

import static org.robolectric.Shadows.shadowOf;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.page.AdvanDayGrabActivity;
import cn.raldevex.mmbclient.page.LimitGrabActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;

/** The goods tabs of the grab pages: early-grab recommendations and flash sales to come. */
@RunWith(RobolectricTestRunner.class)
public class RecommendListFragmentTest {

	/**
	 * Returns false while the list view is not yet inflated, so it can be polled from the start.
	 * Header and footer views count in the adapter, so a count of 2 with one header and one footer
	 * still means no goods; true needs at least one real row beyond them.
	 */
	private static boolean listed(android.app.Activity page, int listId) {
		PullToRefreshListView list = page.findViewById(listId);
		if (list == null) {
			return false;
		}
		ListView rows = list.getRefreshableView();
		return rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount();
	}

	@Test
	public void earlyGrabRecommendTabListsGoods() throws Exception {
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageNavigator.openAdvanDayGrab(host, false, false, new PageUrlVO(26, -1, null));
		AdvanDayGrabActivity page = PageRunner.open(AdvanDayGrabActivity.class, shadowOf(host).getNextStartedActivity());
		// The tab view appears only after the page has built its content, so clicking before this
		// wait could hit null.
		PageRunner.waitUntil(() -> page.findViewById(R.id.tv_tabpop_all) != null);
		page.findViewById(R.id.tv_tabpop_all).performClick();
		// The tab loads when the indicator's slide ends: two frames of it are drawn here.
		Animation slide = page.findViewById(R.id.tab_indicator).getAnimation();
		// The first frame fixes the start time at 0 ms. The second, 1000 ms on, is meant to lie
		// past the slide's end. Without both frames the list never loads and the wait below times
		// out.
		slide.getTransformation(0, new Transformation());
		slide.getTransformation(1000, new Transformation());
		PageRunner.waitUntil(() -> listed(page, R.id.full_list));
	}

	@Test
	public void flashSaleUpcomingTabListsGoods() throws Exception {
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// No animation is driven on this page: the click on tabSecond alone is expected to fill
		// the list.
		PageNavigator.openLimitGrab(host, false, false, new PageUrlVO(14, -1, null));
		LimitGrabActivity page = PageRunner.open(LimitGrabActivity.class, shadowOf(host).getNextStartedActivity());
		PageRunner.waitUntil(() -> page.findViewById(R.id.tabSecond) != null);
		page.findViewById(R.id.tabSecond).performClick();
		PageRunner.waitUntil(() -> listed(page, R.id.pulllist));
	}
}
