package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.AdvanDayGrabActivity;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;
import stub.server.StubServers;

/** The advance grab page with today's list, from the shop stand-in's sales. */
@RunWith(RobolectricTestRunner.class)
public class EarlyGrabFragmentTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void todaysTabListsItsGoods() throws Exception {
		Activity page = Robolectric.buildActivity(AdvanDayGrabActivity.class).setup().get();
		PageRunner.waitUntil(() -> {
			PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.allproduct_list);
			return list != null && list.getRefreshableView().getAdapter() != null
					&& ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount() > 0;
		});
		android.view.View root = page.getWindow().getDecorView();
		PageRunner.onScreen(root, R.id.allproduct_list, null);
		assertEquals(null, PageRunner.shown(root, R.id.networkerror_view));
		assertEquals(null, PageRunner.shown(root, R.id.network_wrong_view));
		PageRunner.onScreen(root, R.id.tv_tabpop_selected, "今日抢购");
		PageRunner.tap(PageRunner.onScreen(root, R.id.tv_tabpop_all, "明日抢购"));
		assertEquals(1, ((android.support.v4.view.ViewPager) page.findViewById(R.id.bottom_viewpager)).getCurrentItem());
	}

	/** From the app's start, 活动 → 明星单品提前抢: today's sold-out goods (纯棉男士T恤, none left) shows 抢光了. */
	@Test
	public void soldOutGoodsShowsSoldOut() throws Exception {
		Activity page = HomeFragmentTest.openFromFloatMenu("明星单品提前抢");
		android.view.View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> {
			android.view.View soldOut = PageRunner.shownText(root, "  抢光了  ");
			return soldOut != null && soldOut.getGlobalVisibleRect(new android.graphics.Rect()) && soldOut.getHeight() > 0;
		});
	}
}
