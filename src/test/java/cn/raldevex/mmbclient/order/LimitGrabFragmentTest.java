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
		assertTrue(waitFor(() -> {
			PullToRefreshListView list = (PullToRefreshListView) page.findViewById(cn.raldevex.mmbclient.R.id.refresh_listview);
			return list != null && list.getRefreshableView().getAdapter() != null
					&& ((android.widget.HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount() > 0;
		}));
	}

	@Test
	public void hourGrabShowsOneTabPerTimeSlot() throws Exception {
		Activity page = Robolectric.buildActivity(HourGrabActivity.class).setup().get();
		assertTrue(waitFor(() -> {
			android.view.ViewGroup nav = (android.view.ViewGroup) page.findViewById(cn.raldevex.mmbclient.R.id.mmb_advance_grab_nav_container);
			return nav != null && nav.getChildCount() > 0;
		}));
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
