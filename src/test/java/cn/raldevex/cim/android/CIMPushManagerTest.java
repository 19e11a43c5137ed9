package cn.raldevex.cim.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.raldevex.cim.network.HttpAPIRequester;
import cn.raldevex.cim.nio.mutual.SentBody;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.ExpressionListVO;
import cn.raldevex.ichat.model.LoginResult;
import cn.raldevex.ichat.model.ReturnResult;
import cn.raldevex.ichat.model.SendMsgVO;
import cn.raldevex.ichat.util.DBUtil;
import cn.raldevex.ichat.util.DataManager;
import cn.raldevex.ichat.util.HttpUrl;
import cn.raldevex.ichat.util.SendMessageUtil;
import cn.raldevex.listener.ChatEventListener;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** The chat's push socket: DataManager binds through CIMPushManager and gets the agent's messages from the push server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CIMPushManagerTest {
	private Context context;
	/**
	 * JUnit creates a new instance for each test, so every test starts with an empty recorder.
	 */
	private final Events events = new Events();

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		context = RuntimeEnvironment.getApplication();
		DataManager manager = DataManager.getInstance(context);
		manager.handleDataListener = events;
		manager.registerMessageListener();
	}

	@After
	public void tearDown() {
		CIMPushManager.destory(context);
		DataManager manager = DataManager.getInstance(context);
		manager.removeMessageListener();
		manager.handleDataListener = null;
		GlobalStaticVar.loginResult = null;
	}

	@Test
	public void bindsAndStoresTheAgentsMessage() throws Exception {
		login("push_user1", 71);
		// The login must be set before init; refusedBindReportsBlackList shows that without a
		// login the bind is refused.
		CIMPushManager.init(context, "127.0.0.1", 23456);
		waitFor(() -> events.served != null);
		// A successful bind is expected to come back with resCode 1.
		assertEquals(1, events.served.resCode);

		// The agent's message is sent only after the bind is confirmed, so it arrives live rather
		// than as a replay.
		agentSays("push_user1", "您好");
		waitFor(() -> !events.received.isEmpty());
		assertEquals("您好", events.received.get(0).content);
		// The message is also written to the database, where it is found by the login's userId 71
		// and carries the account name as its receiver.
		DBChatMessages stored = DBUtil.queryLastData(DBUtil.getChatMsgDao(context), 71);
		assertNotNull(stored);
		assertEquals("您好", stored.content);
		assertEquals("push_user1", stored.receiver);
	}

	/** A message the user sends is posted to the chat API, acknowledged, and answered by the agent over the socket. */
	@Test
	public void sentMessageIsAcknowledgedAndAnswered() throws Exception {
		login("push_user4", 74);
		// Points the chat API at the local host before initALLURL() is called.
		HttpUrl.SERVER_URL = "http://127.0.0.1";
		HttpUrl.initALLURL();
		// The property is cleared in finally, so it cannot leak into later tests when an assertion
		// fails.
		System.setProperty("stub.push.agentReply", "收到");
		try {
			CIMPushManager.init(context, "127.0.0.1", 23456);
			waitFor(() -> events.served != null);
			DataManager manager = DataManager.getInstance(context);
			SendMessageUtil.sendMessage(manager, context, manager.apiParams, new HttpAPIRequester(manager),
					new SendMsgVO("0", "你好"), false);
			// Waits first for the sent message's state to become 1 through onMsgStateChanged, then
			// for the agent's answer over the socket.
			waitFor(() -> events.sentState == 1);
			waitFor(() -> !events.received.isEmpty());
			assertEquals("收到", events.received.get(0).content);
		} finally {
			System.clearProperty("stub.push.agentReply");
		}
	}

	/** What the agent sent while the user was away arrives, in order, once the user binds. */
	@Test
	public void replaysWhatArrivedWhileAway() throws Exception {
		login("push_user2", 72);
		// Both messages go out before init, so the server must hold them and deliver them after
		// the bind, in the order they were sent.
		agentSays("push_user2", "第一条");
		agentSays("push_user2", "第二条");
		CIMPushManager.init(context, "127.0.0.1", 23456);
		waitFor(() -> events.received.size() >= 2);
		assertEquals("第一条", events.received.get(0).content);
		assertEquals("第二条", events.received.get(1).content);
	}

	/** Without a user name the server refuses the bind, and the chat is told it is blocked. */
	@Test
	public void refusedBindReportsBlackList() throws Exception {
		// Set to null explicitly, so the result does not depend on which test ran before.
		GlobalStaticVar.loginResult = null;
		CIMPushManager.init(context, "127.0.0.1", 23456);
		waitFor(() -> events.blackListed);
	}

	@Test
	public void unreachableServerReportsClosed() throws Exception {
		login("push_user3", 73);
		// No listener is expected on port 1, so the connection fails and onConnectionClosed must
		// be reported.
		CIMPushManager.init(context, "127.0.0.1", 1);
		waitFor(() -> events.closed);
	}

	private static void login(String name, int userId) {
		LoginResult login = new LoginResult();
		login.name = name;
		login.userId = userId;
		GlobalStaticVar.loginResult = login;
	}

	/** A second connection speaks as the agent. */
	private static void agentSays(String account, String text) throws Exception {
		SentBody body = new SentBody();
		// The agent_message body names the receiving account and the text.
		body.setKey("agent_message");
		body.put("receiver", account);
		body.put("content", text);
		try (Socket socket = new Socket("127.0.0.1", 23456)) {
			OutputStream out = socket.getOutputStream();
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			// The single byte 8 is written after the body's text.
			out.write(8);
			out.flush();
			// Keeps the socket open for 200 ms before try-with-resources closes it, giving the
			// server time to read the body.
			Thread.sleep(200);
		}
	}

	/**
	 * Polls for up to 10 seconds. Each round idles the paused main Looper so callbacks posted to
	 * it run, then sleeps 20 ms so network threads can progress. Throws an AssertionError when the
	 * time runs out.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * The fields are volatile because callbacks may write them on other threads while the test
	 * thread polls them.
	 */
	private static final class Events implements ChatEventListener {
		volatile ReturnResult served;
		volatile boolean blackListed;
		volatile boolean closed;
		/**
		 * MIN_VALUE means no state change has been seen yet, which is distinct from any real state
		 * such as 1.
		 */
		volatile int sentState = Integer.MIN_VALUE;
		final List<DBChatMessages> received = new ArrayList<>();

		@Override
		public void onMessageReceived(DBChatMessages message) {
			// status lines the chat makes itself (cType 501) are not messages from the agent
			if (message != null && !"501".equals(message.cType)) {
				received.add(message);
			}
		}

		@Override
		public void onConnectSerSuccess(ReturnResult result) {
			served = result;
		}

		@Override
		public void isBlackList() {
			blackListed = true;
		}

		@Override
		public void onConnectionClosed() {
			closed = true;
		}

		@Override
		public void onMsgStateChanged(DBChatMessages message) {
			// state is an Integer, so a message without a state leaves sentState unchanged.
			if (message != null && message.state != null) {
				sentState = message.state;
			}
		}

		@Override
		public void onGerExpression(List<ExpressionListVO> expressionList) {
		}

		@Override
		public void onFlushDbData(List<DBChatMessages> dbData, int list) {
		}

		@Override
		public void onTimerOffChanged(long timerOff) {
		}

		@Override
		public void onError(int operation) {
		}

		@Override
		public void onOffLine() {
		}

		@Override
		public void onheadPic(String headPic) {
		}

		@Override
		public void onNetworkChanged(NetworkInfo networkState) {
		}

		@Override
		public void getSerStateInfo(ReturnResult result, int code) {
		}

		@Override
		public void onConnectionSucceed() {
		}

		@Override
		public void onRequest(int request) {
		}

		@Override
		public void onConnectionStatus(boolean isConnected) {
		}
	}
}
