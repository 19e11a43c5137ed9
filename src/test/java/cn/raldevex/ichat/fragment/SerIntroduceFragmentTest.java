package cn.raldevex.ichat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.activity.SerIntroduceActivity;
import cn.raldevex.ichat.fragmentwork.PageSkipUtil;
import cn.raldevex.ichat.model.LoginResult;
import cn.raldevex.ichat.model.SerInfoDb;
import cn.raldevex.ichat.util.DBServiceUtil;
import cn.raldevex.ichat.util.HttpUrl;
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

/** The agent profile a tap on the agent's avatar opens: fresh data in words, the WeChat id by level, a change of agent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SerIntroduceFragmentTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		context = RuntimeEnvironment.getApplication();
		HttpUrl.SERVER_URL = "http://127.0.0.1";
		HttpUrl.initALLURL();
		// the record the chat keeps of the agent it talks with
		SerInfoDb known = new SerInfoDb();
		known.serId = 1;
		known.name = "kefu1";
		DBServiceUtil.isertSerInfo(context, known);
	}

	@Test
	public void showsTheAgentAndTheWeChatIdOnlyAboveItsLevel() throws Exception {
		GlobalStaticVar.loginResult = new LoginResult();
		GlobalStaticVar.loginResult.level = 2;
		SerIntroduceActivity page = open();
		final ViewGroup rows = (ViewGroup) page.findViewById(R.id.below_ll);
		waitFor("agent shown", () -> "客服小美".equals(right(rows, 0).getText().toString()));
		// gender and working hours in words
		assertEquals("女", right(rows, 1).getText().toString());
		assertEquals("09:00-21:00", right(rows, 3).getText().toString());
		assertTrue(right(rows, 3).isShown() && right(rows, 3).getWidth() > 0);
		TextView wechat = right(rows, 4);
		assertEquals("点击查看", wechat.getText().toString());
		wechat.performClick();
		assertEquals("kefu_xiaomei", wechat.getText().toString());

		// changing the agent shows the next one and talks to it from now on
		page.findViewById(R.id.change_ser_btn).performClick();
		waitFor("agent changed", () -> "客服小刚".equals(right(rows, 0).getText().toString()));
		assertEquals("kefu2", GlobalStaticVar.SERVICE_NAME);

		// a user whose level only equals the agent's showLevel is refused
		GlobalStaticVar.loginResult.level = 1;
		page = open();
		final ViewGroup rows2 = (ViewGroup) page.findViewById(R.id.below_ll);
		waitFor("agent shown again", () -> "客服小美".equals(right(rows2, 0).getText().toString()));
		right(rows2, 4).performClick();
		assertEquals("点击查看", right(rows2, 4).getText().toString());
	}

	/** A second change goes on from the agent now shown, not from the one the profile opened with. */
	@Test
	public void aSecondChangeGoesOnFromTheNewAgent() throws Exception {
		GlobalStaticVar.loginResult = new LoginResult();
		SerIntroduceActivity page = open();
		final ViewGroup rows = (ViewGroup) page.findViewById(R.id.below_ll);
		waitFor("agent shown", () -> "客服小美".equals(right(rows, 0).getText().toString()));
		page.findViewById(R.id.change_ser_btn).performClick();
		waitFor("agent changed", () -> "客服小刚".equals(right(rows, 0).getText().toString()));
		page.findViewById(R.id.change_ser_btn).performClick();
		waitFor("agent changed again", () -> "客服小美".equals(right(rows, 0).getText().toString()));
		assertEquals("kefu1", GlobalStaticVar.SERVICE_NAME);
	}

	/** An agent the chat keeps no record of asks the server nothing, and the loading sign goes away. */
	@Test
	public void anUnknownAgentLeavesNoLoadingSign() throws Exception {
		GlobalStaticVar.loginResult = new LoginResult();
		final SerIntroduceActivity page = open(3);
		waitFor("loading hidden", () -> page.findViewById(R.id.dialog).getVisibility() == View.GONE);
	}

	private SerIntroduceActivity open() {
		return open(1);
	}

	private SerIntroduceActivity open(int serId) {
		FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageSkipUtil.goToSerIntroduceActivity(chat, serId);
		Intent intent = shadowOf(chat).getNextStartedActivity();
		return Robolectric.buildActivity(SerIntroduceActivity.class, intent).setup().get();
	}

	private static TextView right(ViewGroup rows, int index) {
		return (TextView) rows.getChildAt(index).findViewById(R.id.rtextview);
	}

	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(what, condition.getAsBoolean());
	}
}
