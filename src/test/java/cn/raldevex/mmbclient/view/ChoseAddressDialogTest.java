package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.order.PageRunner;
import cn.raldevex.mmbclient.page.BaseActivity;
import stub.server.StubServers;

/** The address picker: each level comes from the shop, and the picked path goes back at the end. */
@RunWith(RobolectricTestRunner.class)
public class ChoseAddressDialogTest {

	@Test
	public void handsOnThePathPickedThroughTheLevels() throws Exception {
		StubServers.start();
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ChoseAddressDialog dialog = new ChoseAddressDialog(activity);
		final String[] address = new String[1];
		dialog.setListener(new AddressSelectListener() {
			@Override
			public void onAddressSelected(String picked) {
				address[0] = picked;
			}
		});
		dialog.showWithAnimation();
		ListView list = (ListView) dialog.findViewById(R.id.list);
		ListAdapter shown = null;
		for (int step = 0; step < 6 && address[0] == null; step++) {
			shown = waitForNewList(list, shown);
			assertNotNull("no list at step " + step, shown);
			if (step == 2) {
				// the path picked so far stands above the list
				View path = PageRunner.onScreen(dialog.getWindow().getDecorView(), R.id.header_selected_address, "上海市 市辖区");
				assertTrue(path.getBottom() <= list.getTop());
			}
			// the second province, then the first child at each level
			list.performItemClick(null, step == 0 ? 1 : 0, 0);
		}
		// each level lists the children of the region picked above it
		assertEquals("上海市,市辖区,浦东新区,花木街道,", address[0]);
	}

	static ListAdapter waitForNewList(ListView list, ListAdapter old) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			ListAdapter adapter = list.getAdapter();
			if (adapter != null && adapter != old && adapter.getCount() > 0) {
				return adapter;
			}
			Thread.sleep(20);
		}
		return null;
	}
}
