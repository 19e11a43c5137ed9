package hf.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldevex.cim.nio.mutual.SentBody;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.activity.ShowRedPagActivity;
import cn.raldevex.ichat.activity.SystemMessageActivity;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.util.Encoder;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.LoginResult2;
import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.UserSessionUtils;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServers;

/** Chat with an agent: the shop opens the chat, the user writes, the agent's answer is listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VChatOnlineTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("application_config", Context.MODE_PRIVATE).edit()
				.putString("ichati", Encoder.encrypt("127.0.0.1")).commit();
		UserSessionUtils.saveSession(context, "S1", "71", "90001");
		AppState.cartInfo = new LoginResult2("1", "", "S1", "71", "90001", "chat_user1", "13800000000", 2, false, "测试用户");
	}

	@Test
	public void sendTextAndListTheAgentsAnswer() throws Exception {
		Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
		ChatNavigationUtil.gotoChat(shop, 0);
		Intent intent = shadowOf(shop).getNextStartedActivity();
		SystemMessageActivity chat = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup().get();
		final VChatOnline view = (VChatOnline) chat.findViewById(R.id.home_mainLayout);
		final TextView title = (TextView) chat.findViewById(R.id.chatonline_title_tv);
		waitFor("connected", () -> "宝秘".equals(title.getText().toString()));
		final VEmoViewPager emoji = (VEmoViewPager) chat.findViewById(R.id.vEmoji);
		waitFor("emoji panel filled", () -> emoji.expressionCount == 3);

		view.sendText("  我想查订单  ");
		waitFor("own message sent", () -> find(view, "0", "我想查订单") != null
				&& Integer.valueOf(1).equals(find(view, "0", "我想查订单").state));
		DBChatMessages mine = find(view, "0", "我想查订单");
		agentSays("chat_user1", "您好, 客服小美为您服务");
		waitFor("agent answer listed", () -> find(view, "2", "您好, 客服小美为您服务") != null);
		assertTrue(Long.parseLong(mine.time) > 0);
		waitFor("talking with the agent", () -> "正在与客服小美对话".equals(title.getText().toString()));
		assertEquals("kefu1", GlobalStaticVar.SERVICE_NAME);

		// each question is listed above the agent's answer to it
		System.setProperty("stub.push.agentReply", "好的, 这就为您查");
		try {
			view.sendText("订单发货了吗");
			waitFor("first answer", () -> at(view, "2", "好的, 这就为您查", 0) >= 0);
			view.sendText("能开发票吗");
			waitFor("second answer", () -> at(view, "2", "好的, 这就为您查", at(view, "2", "好的, 这就为您查", 0) + 1) >= 0);
		} finally {
			System.clearProperty("stub.push.agentReply");
		}
		int a1 = at(view, "2", "好的, 这就为您查", 0);
		assertTrue(at(view, "0", "订单发货了吗", 0) < a1);
		assertTrue(a1 < at(view, "0", "能开发票吗", 0));
		assertTrue(at(view, "0", "能开发票吗", 0) < at(view, "2", "好的, 这就为您查", a1 + 1));

		// a thank-you brings a red packet; its row opens the red-packet page
		view.sendText("谢谢你");
		final ListView list = (ListView) chat.findViewById(R.id.vList);
		waitFor("red packet shown", () -> row(list, "10") != null && row(list, "10").uRed.iv_red.isShown());
		row(list, "10").uRed.iv_red.performClick();
		Intent red = shadowOf(chat).getNextStartedActivity();
		assertEquals(ShowRedPagActivity.class.getName(), red.getComponent().getClassName());
		ShowRedPagActivity page = Robolectric.buildActivity(ShowRedPagActivity.class, red).setup().get();
		final TextView price = (TextView) page.findViewById(R.id.ichat_open_red_pag_price);
		waitFor("amount shown", () -> "5元".equals(price.getText().toString()) && price.isShown());

		// a goodbye brings the rating invitation; the user rates from its row
		view.sendText("再见");
		waitFor("rating row shown", () -> row(list, "6") != null && row(list, "6").uSatisfaction.isShown());
		final DBChatMessages rating = row(list, "6").uSatisfaction.msg;
		View best = row(list, "6").uSatisfaction.findViewWithTag(3);
		assertTrue(best.isShown() && best.getWidth() > 0);
		best.performClick();
		waitFor("rating sent", () -> Integer.valueOf(1).equals(rating.state));
		assertEquals("3", rating.voiceTime);
	}

	/** Holding the talk button for less than a second sends no voice message. */
	@Test
	public void tooShortRecordingIsRefused() throws Exception {
		Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
		ChatNavigationUtil.gotoChat(shop, 0);
		SystemMessageActivity chat = Robolectric.buildActivity(SystemMessageActivity.class,
				shadowOf(shop).getNextStartedActivity()).setup().get();
		VChatOnline view = (VChatOnline) chat.findViewById(R.id.home_mainLayout);
		int listed = view.ltMsg.size();
		View talk = chat.findViewById(R.id.btnRecoder);
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.VISIBLE, chat.findViewById(R.id.uiVoice).getVisibility());
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("说话时间太短！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, chat.findViewById(R.id.uiVoice).getVisibility());
		assertEquals(listed, view.ltMsg.size());
	}

	/** Index of the first listed message of that mType and text at or after from, or -1. */
	private static int at(VChatOnline view, String mType, String text, int from) {
		for (int i = Math.max(from, 0); i < view.ltMsg.size(); i++) {
			if (mType.equals(view.ltMsg.get(i).mType) && text.equals(view.ltMsg.get(i).content)) {
				return i;
			}
		}
		return -1;
	}

	/** The last row on screen showing a message of that cType, or null. */
	private static UIChatOnlineAllView row(ListView list, String cType) {
		for (int i = list.getChildCount() - 1; i >= 0; i--) {
			View child = list.getChildAt(i);
			if (child instanceof UIChatOnlineAllView && cType.equals(((UIChatOnlineAllView) child).sType)) {
				return (UIChatOnlineAllView) child;
			}
		}
		return null;
	}

	private static DBChatMessages find(VChatOnline view, String mType, String text) {
		for (DBChatMessages m : view.ltMsg) {
			if (mType.equals(m.mType) && text.equals(m.content)) {
				return m;
			}
		}
		return null;
	}

	/** The agent answers over a second connection to the push socket. */
	private static void agentSays(String account, String text) throws Exception {
		SentBody body = new SentBody();
		body.setKey("agent_message");
		body.put("receiver", account);
		body.put("content", text);
		try (Socket socket = new Socket("127.0.0.1", 23456)) {
			OutputStream out = socket.getOutputStream();
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			out.write(8);
			out.flush();
			Thread.sleep(200);
		}
	}

	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(what, condition.getAsBoolean());
	}
}
