package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import cn.raldevex.mmbclient.page.HourGrabActivity;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshListView;
import cn.raldevex.mmbclient.page.LimitGrabActivity;
import stub.server.StubServers;

/** Flash sale and hourly price drop pages, with the sales the shop stand-in runs. */
@RunWith(RobolectricTestRunner.class)
public class LimitGrabFragmentTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void ongoingFlashSaleListsItsGoods() throws Exception {
		Activity page = Robolectric.buildActivity(LimitGrabActivity.class).setup().get();
		PageRunner.waitUntil(() -> {
			PullToRefreshListView list = (PullToRefreshListView) page.findViewById(cn.raldevex.mmbclient.R.id.refresh_listview);
			return list != null && list.getRefreshableView().getAdapter() != null
					&& ((android.widget.HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount() > 0;
		});
		android.view.View root = page.getWindow().getDecorView();
		PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.refresh_listview, null);
		assertEquals(null, PageRunner.shown(root, cn.raldevex.mmbclient.R.id.networkWrongView1));
		assertEquals(null, PageRunner.shown(root, cn.raldevex.mmbclient.R.id.limit_grab_network_error_view));
	}

	@Test
	public void hourGrabShowsOneTabPerTimeSlot() throws Exception {
		Activity page = Robolectric.buildActivity(HourGrabActivity.class).setup().get();
		PageRunner.waitUntil(() -> {
			android.view.ViewGroup nav = (android.view.ViewGroup) page.findViewById(cn.raldevex.mmbclient.R.id.mmb_advance_grab_nav_container);
			return nav != null && nav.getChildCount() > 0;
		});
		android.view.View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.shown(root, cn.raldevex.mmbclient.R.id.listView) != null);
		PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.nav_text, ":");
		PageRunner.onScreen(root, cn.raldevex.mmbclient.R.id.mmb_home_container, null);
		assertEquals(null, PageRunner.shown(root, cn.raldevex.mmbclient.R.id.mmb_advance_grab_network_view));
		assertEquals(null, PageRunner.shown(root, cn.raldevex.mmbclient.R.id.networkWrongView));
	}
}
