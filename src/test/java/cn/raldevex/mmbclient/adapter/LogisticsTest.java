package cn.raldevex.mmbclient.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.home.HomeBlocksTest;
import cn.raldevex.mmbclient.page.OrderTransActivity;

/** Logistics page: the order's tracking steps from the server, one timeline row each, the first marked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogisticsTest {
	@Test
	public void trackingStepsShowAsTimeline() throws Exception {
		stub.server.StubServers.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTransActivity.class);
		intent.putExtra("orderId", "200001");
		intent.putExtra("phone", "13800000000");
		Activity page = Robolectric.buildActivity(OrderTransActivity.class, intent).setup().get();
		HomeBlocksTest.settle();

		ListView list = (ListView) page.findViewById(R.id.lv_order_info);
		RingListAdapter timeline = (RingListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(2, timeline.getCount());
		String[] texts = new String[2];
		for (int i = 0; i < 2; i++) {
			View row = timeline.getView(i, null, list);
			texts[i] = ((TextView) row.findViewById(R.id.tv_right_trans)).getText().toString();
			// Only the first row carries the marker icon; the others show the connecting line.
			assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.iv_icon).getVisibility());
		}
		// Latest step first: its status, then its time.
		assertEquals("派送中\n2026-12-03 14:00:00", texts[0]);
		assertEquals("已揽件\n2026-12-02 09:00:00", texts[1]);
	}
}
