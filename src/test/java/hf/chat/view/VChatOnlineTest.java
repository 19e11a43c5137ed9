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
import android.widget.TextView;

import cn.raldevex.cim.nio.mutual.SentBody;
import cn.raldevex.ichat.GlobalStaticVar;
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
