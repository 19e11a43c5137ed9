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
import cn.raldevex.mmbclient.page.AddressInfoActivity;
import cn.raldevex.mmbclient.page.LoginActivity;
import cn.raldevex.mmbclient.view.EditView;
import stub.server.StubServers;

/** The address list of the signed-in user, as the user centre opens it. */
@RunWith(RobolectricTestRunner.class)
public class AddressInfoFragmentTest {

	@Before
	public void signIn() throws Exception {
		StubServers.start();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		waitFor(() -> login.findViewById(R.id.btn_login) != null);
		((EditView) login.findViewById(R.id.edit_account)).getEditText().setText("13800000000");
		((EditView) login.findViewById(R.id.edit_password)).getEditText().setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(waitFor(login::isFinishing));
	}

	@Test
	public void listsTheStoredAddresses() throws Exception {
		Activity page = Robolectric.buildActivity(AddressInfoActivity.class).setup().get();
		assertTrue(waitFor(() -> list(page) != null && list(page).getAdapter() != null));
		assertEquals(1, list(page).getAdapter().getCount());
	}

	private static ListView list(Activity page) {
		return (ListView) page.findViewById(R.id.address_list);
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
