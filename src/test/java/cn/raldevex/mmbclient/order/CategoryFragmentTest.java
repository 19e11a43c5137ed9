package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		PageRunner.waitUntil(() -> list(page) != null && list(page).getAdapter() != null
				&& list(page).getAdapter().getCount() > list(page).getHeaderViewsCount());
	}

	private static ListView list(Activity page) {
		return (ListView) page.findViewById(R.id.lv_category);
	}
}
