package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.SearchFilterAllVO;
import cn.raldevex.mmbclient.page.BaseActivity;
import stub.server.StubServers;

/** The search results' filter dialog: categories come from the shop, the typed price range goes back. */
@RunWith(RobolectricTestRunner.class)
public class PriceFilterDialogTest {

	@Test
	public void loadsTheCategoriesAndHandsOnThePriceRange() throws Exception {
		StubServers.start();
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		PriceFilterDialog dialog = new PriceFilterDialog(activity);
		final ArrayList<SearchFilterAllVO> loaded = new ArrayList<SearchFilterAllVO>();
		final String[] price = new String[1];
		dialog.setFilterListener(new ResultListener() {
			@Override
			public void onLoaded(ArrayList<SearchFilterAllVO> result) {
				loaded.addAll(result);
			}

			@Override
			public void onSelect(String priceFilter, String cats) {
				price[0] = priceFilter;
			}
		});
		dialog.showWithAnimation();
		dialog.setFilterParams("手机", "1", 0, 0);
		long end = System.currentTimeMillis() + 10000;
		while (dialog.findViewById(R.id.id_input_et_price_start) == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		((EditText) dialog.findViewById(R.id.id_input_et_price_start)).setText("300");
		((EditText) dialog.findViewById(R.id.id_input_et_price_end)).setText("100");
		dialog.findViewById(R.id.btn_submit_filter).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("&price=100.0,300.0", price[0]);
		// the page keeps the loaded tree, so the next opening needs no request
		assertEquals(2, loaded.size());
		assertTrue("no categories came", loaded.get(1).catsInfoList != null && !loaded.get(1).catsInfoList.isEmpty());
	}
}
