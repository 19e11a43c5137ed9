/*
 * Opens an option picker against the local servers and waits for its list to fill. It then empties
 * the list and calls showNetworkError. From the dialog that call opened, it checks the right radio
 * button and expects the list to fill again. waitForOptions idles the main looper for up to ten
 * seconds and reports whether rows are present.
 */
package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RadioButton;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.BaseActivity;
import stub.server.StubServers;

/** The two-option dialog, as the option picker uses it after a failed load: "retry" loads again. */
@RunWith(RobolectricTestRunner.class)
public class TwoButtonDialogTest {

	@Test
	public void retryChoiceLoadsTheOptionsAgain() throws Exception {
		StubServers.start();
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		OptionPickerDialog picker = new OptionPickerDialog(activity, 1);
		picker.showWithAnimation();
		ListView list = (ListView) picker.findViewById(R.id.optionList);
		waitForOptions(list);
		// Clearing the adapter makes the later wait prove that a new load happened, not the first
		// one.
		list.setAdapter(null);
		picker.showNetworkError();
		// The retry dialog is taken as the latest dialog shown, so it must be the last one opened
		// before this line.
		TwoButtonDialog retry = (TwoButtonDialog) ShadowDialog.getLatestDialog();
		RadioButton retryOption = (RadioButton) retry.findViewById(R.id.rightButton);
		// Setting the button checked is enough to start the retry; no click is sent.
		retryOption.setChecked(true);
		assertTrue("the options were not loaded again", waitForOptions(list));
	}

	static boolean waitForOptions(ListView list) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while ((list.getAdapter() == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		// Returns a result instead of asserting, so each caller chooses its own failure message.
		return list.getAdapter() != null && list.getAdapter().getCount() > 0;
	}
}
