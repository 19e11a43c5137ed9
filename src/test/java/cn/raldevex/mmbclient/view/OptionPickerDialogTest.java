/*
 * Starts the local servers, opens an option picker on a fresh activity, and waits until its list
 * has rows. It then clicks the first row and checks that the listener received that same item. The
 * polling loop is needed because the options only show once the server's answer has been applied
 * on the main looper.
 */
package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.BaseActivity;
import stub.server.StubServers;

/** The profile page's option picker: the options come from the shop, and the picked one goes back. */
@RunWith(RobolectricTestRunner.class)
public class OptionPickerDialogTest {

	@Test
	public void showsTheOptionsTheServerSendsAndHandsOnThePickedOne() throws Exception {
		StubServers.start();
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		OptionPickerDialog dialog = new OptionPickerDialog(activity, 2);
		// A one-slot array lets the anonymous listener store a value that the test method can
		// read, since captured locals must be effectively final.
		final String[] chosen = new String[1];
		dialog.setOptionSelectedListener(new TextCallback() {
			@Override
			public void onTextChosen(String text) {
				chosen[0] = text;
			}
		});
		dialog.showWithAnimation();
		ListView list = (ListView) dialog.findViewById(R.id.optionList);
		long end = System.currentTimeMillis() + 10000;
		// Polls for up to ten seconds. Idling the shadow main looper runs posted callbacks such as
		// the adapter update, and the short sleep gives the request time to answer.
		while ((list.getAdapter() == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertTrue("no options shown", list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// The item is read before the click, so the assertion compares against what the adapter
		// held rather than a literal.
		Object first = list.getAdapter().getItem(0);
		// A null view with position 0 and id 0 is enough to fire the list's item-click listener.
		list.performItemClick(null, 0, 0);
		assertEquals(first, chosen[0]);
	}
}
