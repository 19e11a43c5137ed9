/*
 * Robolectric tests that open ShowRedPagActivity the way the chat does.
 * PageSkipUtil.gotoRedPagActivity is called on a host FragmentActivity, and the Intent it starts
 * is taken from the shadow and used to build the page. setUp starts StubServers and sets a login
 * mmbuid before anything opens. With a code, the test waits for the packet text to be filled and
 * checks that the error layout is hidden; without one, the error layout is visible at once.
 */
package cn.raldevex.ichat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.raldevex.ichat.fragmentwork.PageSkipUtil;
import cn.raldevex.ichat.model.LoginResult;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.mmbclient.R;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** The red-packet page a tap on a red packet in the chat opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShowRedPagActivityTest {
	private FragmentActivity chat;

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		GlobalStaticVar.loginResult = new LoginResult();
		GlobalStaticVar.loginResult.mmbuid = "90001";
		// Built only to launch from; setup() drives it to the resumed state.
		chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	@Test
	public void opensThePacket() throws Exception {
		ShowRedPagActivity page = open("RP1001");
		final TextView text = (TextView) page.findViewById(R.id.ichat_open_red_pag_txt);
		// The text is filled asynchronously, so the test waits until it is non-empty before
		// comparing.
		waitFor("packet shown", () -> text.getText().length() > 0);
		assertEquals("恭喜您获得客服红包", text.getText().toString());
		assertEquals("5元", ((TextView) page.findViewById(R.id.ichat_open_red_pag_price)).getText().toString());
		assertEquals(View.GONE, page.findViewById(R.id.net_wrong_layout).getVisibility());
	}

	/** Without a voucher code nothing is asked, and the error view shows at once. */
	@Test
	public void withoutACodeShowsTheErrorView() throws Exception {
		ShowRedPagActivity page = open(null);
		assertEquals(View.VISIBLE, page.findViewById(R.id.net_wrong_layout).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.ichat_dialog).getVisibility());
	}

	private ShowRedPagActivity open(String voucherCode) {
		PageSkipUtil.gotoRedPagActivity(chat, voucherCode);
		// Robolectric records the started Intent instead of launching it, and the Intent keeps
		// whatever extras gotoRedPagActivity put in.
		Intent intent = shadowOf(chat).getNextStartedActivity();
		return Robolectric.buildActivity(ShowRedPagActivity.class, intent).setup().get();
	}

	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Runs up to 500 rounds, each advancing the main Looper by 50 ms and sleeping 20 ms, which
		// is about 10 seconds of real time; the final assert reports the condition by name.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(what, condition.getAsBoolean());
	}
}
