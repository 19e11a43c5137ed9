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
		assertTrue(waitFor(() -> {
			PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.allproduct_list);
			return list != null && list.getRefreshableView().getAdapter() != null
					&& ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount() > 0;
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
