/*
 * Checks the hotline dialog on the settings page. openHotlineDialog builds SettingActivity, taps
 * the customer service row and waits for a dialog. Checking the right button starts an ACTION_CALL
 * intent with a tel: number, checking the left one starts nothing, and either choice closes the
 * dialog.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.SettingActivity;

/** The hotline row of the settings page asks first and then calls the service number. */
@RunWith(RobolectricTestRunner.class)
public class CallDialogHandlerTest {

	@Test
	public void confirmingCallsTheHotline() throws Exception {
		Activity page = openHotlineDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(R.id.rightButton)).setChecked(true);
		// The intent is read straight after the check, so the call starts synchronously when the
		// right button is checked.
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4005550123", call.getDataString());
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void cancellingCallsNobody() throws Exception {
		Activity page = openHotlineDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(R.id.leftButton)).setChecked(true);
		// Null means the left choice started no activity at all.
		assertNull(shadowOf(page).getNextStartedActivity());
		assertTrue(!dialog.isShowing());
	}

	private static Activity openHotlineDialog() throws Exception {
		Activity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The row is clicked only after it is found, since the click would fail on a missing view.
		PageRunner.waitUntil(() -> page.findViewById(R.id.customer_service_item) != null);
		page.findViewById(R.id.customer_service_item).performClick();
		PageRunner.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		return page;
	}
}
