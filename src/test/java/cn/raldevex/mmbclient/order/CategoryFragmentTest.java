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
import android.widget.ListView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.GoodsCategoryActivity;
import stub.server.StubServers;

/** The category browser, filled from the shop stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void showsTheTopCategories() throws Exception {
		Activity page = Robolectric.buildActivity(GoodsCategoryActivity.class).setup().get();
		assertTrue(waitFor(() -> list(page) != null && list(page).getAdapter() != null
				&& list(page).getAdapter().getCount() > list(page).getHeaderViewsCount()));
	}

	private static ListView list(Activity page) {
		return (ListView) page.findViewById(R.id.lv_category);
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
