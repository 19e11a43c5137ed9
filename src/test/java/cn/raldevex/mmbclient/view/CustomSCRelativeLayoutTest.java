/*
 * Checks the goods count kept by CustomSCRelativeLayout and the answer addToCart gives. panel()
 * builds a panel on a fresh activity with an empty GoodsDetailVO and sub-goods id 1001. The cart
 * test raises the count to 3, then waits on a main-looper Handler for a message with what 1 whose
 * obj is the count as text. waitFor steps the looper in 50 ms slices for up to 10 seconds.
 */
package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.GoodsDetailVO;
import cn.raldevex.mmbclient.page.BaseActivity;
import stub.server.StubServers;

/** The goods page's cart panel: the chosen count goes to the shop with the goods. */
@RunWith(RobolectricTestRunner.class)
public class CustomSCRelativeLayoutTest {

	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	private CustomSCRelativeLayout panel() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		CustomSCRelativeLayout panel = new CustomSCRelativeLayout(activity, null);
		panel.setGoodsInfo(new GoodsDetailVO(), "");
		// The sub-goods id is written through the panel's goodsDetail field, after setGoodsInfo
		// has been called.
		panel.goodsDetail.setSubGoodsId(1001);
		return panel;
	}

	@Test
	public void addsTheChosenCountToTheCart() throws Exception {
		StubServers.start();
		CustomSCRelativeLayout panel = panel();
		((Button) panel.findViewById(R.id.bt_add_count)).performClick();
		((Button) panel.findViewById(R.id.bt_add_count)).performClick();
		// The count starts at 1, so two taps on the plus button give 3.
		assertEquals(3, panel.getScGoodsNum());
		final String[] count = new String[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only messages with what 1 are recorded; any other message is ignored.
				if (msg.what == 1) {
					count[0] = (String) msg.obj;
				}
			}
		};
		panel.addToCart(handler, true);
		assertTrue("the shop did not answer", waitFor(() -> count[0] != null));
		assertEquals("3", count[0]);
	}

	@Test
	public void countStaysBetweenOneAndTheCap() throws Exception {
		CustomSCRelativeLayout panel = panel();
		Button minus = (Button) panel.findViewById(R.id.bt_minus_count);
		// At the starting count of 1 the minus button is disabled.
		assertFalse(minus.isEnabled());
		panel.setScGoodsNum("1200");
		// Counts are clamped: 1200 becomes the cap 999, and 0 becomes the floor 1.
		assertEquals(999, panel.getScGoodsNum());
		panel.setScGoodsNum("0");
		assertEquals(1, panel.getScGoodsNum());
	}
}
