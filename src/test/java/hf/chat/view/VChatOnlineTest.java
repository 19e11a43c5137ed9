/*
 * Tests the agent chat in SystemMessageActivity against the stub servers, opened from a host
 * activity through ChatNavigationUtil. The main test runs a whole conversation. It waits for the
 * connection, sends text, makes the agent answer over the push socket and checks the order of
 * questions and answers. It then opens a red packet and sends a rating. The other tests build
 * single rows such as UIChatOnlineAllView, UIOrderSend, UIRed and UISwitch and rebind them with
 * setData. In ltMsg, mType "0" marks the user's messages and "2" the agent's, while cType picks
 * the kind of row.
 */
package hf.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldevex.cim.nio.mutual.SentBody;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.activity.SelfServiceActivity;
import cn.raldevex.ichat.activity.SerIntroduceActivity;
import cn.raldevex.ichat.activity.ShowRedPagActivity;
import cn.raldevex.ichat.activity.SystemMessageActivity;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.ExpressionListVO;
import cn.raldevex.ichat.model.SingleGoodsAndOrderVO;
import cn.raldevex.ichat.util.Encoder;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.LoginResultVO;
import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.UserSessionUtils;

import hf.chat.data.Emoticon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
		// As in the assistant tests, the stub's address is stored encrypted under "ichati".
		context.getSharedPreferences("application_config", Context.MODE_PRIVATE).edit()
				.putString("ichati", Encoder.encrypt("127.0.0.1")).commit();
		// The session and loginUser carry the same ids; chat_user1 is the account agentSays
		// addresses later.
		UserSessionUtils.saveSession(context, "S1", "71", "90001");
		AppState.loginUser = new LoginResultVO("1", "", "S1", "71", "90001", "chat_user1", "13800000000", 2, false, "测试用户");
	}

	@Test
	public void sendTextAndListTheAgentsAnswer() throws Exception {
		Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
		ChatNavigationUtil.gotoChat(shop, 0);
		Intent intent = shadowOf(shop).getNextStartedActivity();
		SystemMessageActivity chat = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup().get();
		final VChatOnline view = (VChatOnline) chat.findViewById(R.id.home_mainLayout);
		final TextView title = (TextView) chat.findViewById(R.id.chatonline_title_tv);
		// The title reads "宝秘" once connected; nothing is sent before that.
		waitFor("connected", () -> "宝秘".equals(title.getText().toString()));
		final VEmoViewPager emoji = (VEmoViewPager) chat.findViewById(R.id.vEmoji);
		// The stub offers three emoticons.
		waitFor("emoji panel filled", () -> emoji.expressionCount == 3);

		// The blanks around the text are stripped, so the message is looked up as "我想查订单".
		view.sendText("  我想查订单  ");
		// State 1 marks the user's message as sent.
		waitFor("own message sent", () -> find(view, "0", "我想查订单") != null
				&& Integer.valueOf(1).equals(find(view, "0", "我想查订单").state));
		DBChatMessages mine = find(view, "0", "我想查订单");
		// Sent on a second socket, so the answer arrives as a push rather than as a reply to the
		// send.
		agentSays("chat_user1", "您好, 客服小美为您服务");
		waitFor("agent answer listed", () -> find(view, "2", "您好, 客服小美为您服务") != null);
		// The sent message's time is filled in as epoch milliseconds, so it parses to a positive
		// number.
		assertTrue(Long.parseLong(mine.time) > 0);
		// After the agent answers, the title names the agent and GlobalStaticVar.SERVICE_NAME
		// holds the account "kefu1".
		waitFor("talking with the agent", () -> "正在与客服小美对话".equals(title.getText().toString()));
		assertEquals("kefu1", GlobalStaticVar.SERVICE_NAME);

		// each question is listed above the agent's answer to it
		System.setProperty("stub.push.agentReply", "好的, 这就为您查");
		// While stub.push.agentReply is set, the test expects every question to get that text as
		// its answer; the finally clears it for later steps and tests.
		try {
			view.sendText("订单发货了吗");
			waitFor("first answer", () -> at(view, "2", "好的, 这就为您查", 0) >= 0);
			view.sendText("能开发票吗");
			// The second wait searches from just after the first answer, so it ends only once two
			// answers are listed.
			waitFor("second answer", () -> at(view, "2", "好的, 这就为您查", at(view, "2", "好的, 这就为您查", 0) + 1) >= 0);
		} finally {
			System.clearProperty("stub.push.agentReply");
		}
		int a1 = at(view, "2", "好的, 这就为您查", 0);
		assertTrue(at(view, "0", "订单发货了吗", 0) < a1);
		assertTrue(a1 < at(view, "0", "能开发票吗", 0));
		// The expected order is question 1, answer 1, question 2, answer 2.
		assertTrue(at(view, "0", "能开发票吗", 0) < at(view, "2", "好的, 这就为您查", a1 + 1));

		// a thank-you brings a red packet; its row opens the red-packet page
		view.sendText("谢谢你");
		final ListView list = (ListView) chat.findViewById(R.id.vList);
		// row looks only at rows attached to the list, so the wait also covers layout.
		waitFor("red packet shown", () -> row(list, "10") != null && row(list, "10").uRed.iv_red.isShown());
		row(list, "10").uRed.iv_red.performClick();
		// The tap records the started activity, whose intent builds the red-packet page below.
		Intent red = shadowOf(chat).getNextStartedActivity();
		assertEquals(ShowRedPagActivity.class.getName(), red.getComponent().getClassName());
		ShowRedPagActivity page = Robolectric.buildActivity(ShowRedPagActivity.class, red).setup().get();
		final TextView price = (TextView) page.findViewById(R.id.ichat_open_red_pag_price);
		// The page shows the amount, 5元, once loaded.
		waitFor("amount shown", () -> "5元".equals(price.getText().toString()) && price.isShown());

		// a goodbye brings the rating invitation; the user rates from its row
		view.sendText("再见");
		waitFor("rating row shown", () -> row(list, "6") != null && row(list, "6").uSatisfaction.isShown());
		final DBChatMessages rating = row(list, "6").uSatisfaction.msg;
		// Buttons are tagged with their score; a width above zero shows button 3 was laid out.
		View best = row(list, "6").uSatisfaction.findViewWithTag(3);
		assertTrue(best.isShown() && best.getWidth() > 0);
		best.performClick();
		waitFor("rating sent", () -> Integer.valueOf(1).equals(rating.state));
		// The chosen score is kept in voiceTime, "3" here.
		assertEquals("3", rating.voiceTime);

		// a red-packet row first built lower down and reused at the top has its time label on top
		DBChatMessages packet = null;
		// Leaves packet at the last cType "10" message in ltMsg.
		for (DBChatMessages m : view.ltMsg) {
			packet = "10".equals(m.cType) ? m : packet;
		}
		UIRed reused = new UIRed(chat, view, packet, 0, 1);
		reused.setData(chat, packet, 0, 0);
		// Index 0 means the time label sits above the rest of the row.
		assertEquals(0, reused.indexOfChild(reused.tv_infotime));
		// Switching to 1 and back to 0 must move the label back on top.
		reused.setData(chat, packet, 0, 1);
		reused.setData(chat, packet, 0, 0);
		assertEquals(0, reused.indexOfChild(reused.tv_infotime));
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
		// obtain takes down time and event time, so the press starts at 0 ms and the release below
		// comes at 10 ms, well under a second.
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The recording overlay shows while the button is held.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.uiVoice).getVisibility());
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		// The toast confirms the refusal; the unchanged ltMsg size shows nothing was listed.
		assertEquals("说话时间太短！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, chat.findViewById(R.id.uiVoice).getVisibility());
		assertEquals(listed, view.ltMsg.size());
	}

	/** A talk-button touch that the system cancels ends the recording and sends nothing. */
	@Test
	public void cancelledTouchEndsTheRecording() throws Exception {
		SystemMessageActivity chat = openChat();
		VChatOnline view = (VChatOnline) chat.findViewById(R.id.home_mainLayout);
		int listed = view.ltMsg.size();
		View talk = chat.findViewById(R.id.btnRecoder);
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A cancel in place of a release must still hide the overlay.
		talk.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 10, 10, 0));
		assertEquals(View.INVISIBLE, chat.findViewById(R.id.uiVoice).getVisibility());
		assertEquals(listed, view.ltMsg.size());
	}

	/** A reused row shows each new message, also when its type shares the old type's child, and hides it for type 9. */
	@Test
	public void aReusedRowShowsTheNewMessage() throws Exception {
		SystemMessageActivity chat = openChat();
		VChatOnline view = (VChatOnline) chat.findViewById(R.id.home_mainLayout);
		// Built for cType "0" and then rebound; "101" is expected to show its text in uText.
		UIChatOnlineAllView row = new UIChatOnlineAllView(chat, view, 1080, 1845, agentMessage("0", "您好"), 0, 1, "0");
		row.setData(chat, 1080, 1845, agentMessage("101", "正在为您转接"), 0, 1);
		assertEquals(View.VISIBLE, row.uText.getVisibility());
		assertEquals("正在为您转接", row.uText.tv_content.getText().toString());
		// Both 201 and 202 use uSys, so the second rebind reuses the child the first made visible.
		row.setData(chat, 1080, 1845, agentMessage("201", "客服已接入"), 0, 1);
		row.setData(chat, 1080, 1845, agentMessage("202", "欢迎光临"), 0, 1);
		assertEquals(View.VISIBLE, row.uSys.getVisibility());
		// cType "9" must leave uSys hidden.
		row.setData(chat, 1080, 1845, agentMessage("9", "订单"), 0, 1);
		assertEquals(View.GONE, row.uSys.getVisibility());
	}

	/** An order row reused for an order with tracking info shows the tracking line. */
	@Test
	public void reusedOrderRowShowsTracking() throws Exception {
		SystemMessageActivity chat = openChat();
		VChatOnline view = (VChatOnline) chat.findViewById(R.id.home_mainLayout);
		// Built with no tracking info, so the tracking line starts without it; the rebind must
		// attach and show it.
		UIOrderSend row = new UIOrderSend(chat, view, 320, 480, order(null), 0, 1);
		row.setData(chat, order("已发货"), 0, 1);
		assertTrue(row.tv_logistic.getParent() != null && row.tv_logistic.getVisibility() == View.VISIBLE);
		assertEquals("物流信息：已发货", row.tv_logistic.getText().toString());
	}

	/** Every emoticon gets a cell: a page holds 20 and the delete key, so 21 make two pages. */
	@Test
	public void everyEmoticonIsOnAPage() throws Exception {
		Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
		File dir = new File(Emoticon.getExpressionPath(shop));
		dir.mkdirs();
		Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		List<ExpressionListVO> faces = new ArrayList<ExpressionListVO>();
		// Each of the 21 names, [f$0].png to [f$20].png, is backed by an 8 by 8 PNG in the
		// expression folder.
		for (int i = 0; i < 21; i++) {
			ExpressionListVO e = new ExpressionListVO();
			e.k = "[f$" + i + "].png";
			try (FileOutputStream out = new FileOutputStream(new File(dir, e.k))) {
				face.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			faces.add(e);
		}
		VEmoViewPager pager = new VEmoViewPager(shop);
		// The layout params give the pager a size to lay its pages out in.
		pager.setLayoutParams(new ViewGroup.LayoutParams(1080, 600));
		pager.setEmo(null, faces);
		List<View> pages = pager.dViewPager.getChildList();
		assertEquals(2, pages.size());
		// With 20 per page, the 21st emoticon, [f$20].png, is the first cell of the second page.
		assertEquals("[f$20].png", ((UIExpression) pages.get(1)).btName.get(0));
	}

	/** A tap on the agent's avatar in a service notice opens the agent's page. */
	@Test
	public void avatarInAServiceNoticeOpensTheAgentsPage() throws Exception {
		SystemMessageActivity chat = openChat();
		VChatOnline view = (VChatOnline) chat.findViewById(R.id.home_mainLayout);
		DBChatMessages notice = new DBChatMessages();
		notice.id = 7001;
		notice.mType = "1";
		notice.cType = "201";
		notice.serId = 1;
		notice.content = "客服小美为您服务";
		notice.time = "" + System.currentTimeMillis();
		// Hands the notice to the view as if it came from the socket.
		view.onMessageReceived(notice);
		final ListView list = (ListView) chat.findViewById(R.id.vList);
		waitFor("notice listed", () -> row(list, "201") != null);
		// iv_head is the avatar inside the uSys child.
		row(list, "201").uSys.iv_head.performClick();
		Intent next = shadowOf(chat).getNextStartedActivity();
		assertEquals(SerIntroduceActivity.class.getName(), next.getComponent().getClassName());
	}

	/** A switch row rebound from a used switch button to state 10 still opens self-service. */
	@Test
	public void reboundSwitchRowOpensSelfService() throws Exception {
		SystemMessageActivity chat = openChat();
		VChatOnline view = (VChatOnline) chat.findViewById(R.id.home_mainLayout);
		DBChatMessages used = new DBChatMessages();
		used.content = "客服忙, 可切换客服";
		used.readState = 1;
		// readState 1 is set on the switch message the row is first built for.
		UISwitch row = new UISwitch(chat, view, 1080, 1845, used);
		DBChatMessages offer = new DBChatMessages();
		offer.content = "客服不在线";
		offer.state = 10;
		offer.readState = 0;
		// Rebinds to state 10 with readState 0; the tap must follow the new data, not the old.
		row.setData(chat, offer);
		row.tv_middle.performClick();
		Intent next = shadowOf(chat).getNextStartedActivity();
		assertEquals(SelfServiceActivity.class.getName(), next.getComponent().getClassName());
	}

	/** The shop opens the chat as ChatNavigationUtil does. */
	private static SystemMessageActivity openChat() {
		Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
		ChatNavigationUtil.gotoChat(shop, 0);
		return Robolectric.buildActivity(SystemMessageActivity.class,
				shadowOf(shop).getNextStartedActivity()).setup().get();
	}

	private static DBChatMessages agentMessage(String cType, String text) {
		DBChatMessages m = new DBChatMessages();
		m.mType = "2";
		m.cType = cType;
		m.content = text;
		m.comeFrom = 1;
		m.serId = 1;
		m.state = 1;
		m.time = String.valueOf(System.currentTimeMillis());
		return m;
	}

	private static DBChatMessages order(String trackInfo) {
		DBChatMessages m = new DBChatMessages();
		m.cType = "5";
		m.comeFrom = 0;
		m.serId = 0;
		m.state = 1;
		m.productJsonInfoVO = new SingleGoodsAndOrderVO();
		m.productJsonInfoVO.trackInfo = trackInfo;
		return m;
	}

	/** Index of the first listed message of that mType and text at or after from, or -1. */
	private static int at(VChatOnline view, String mType, String text, int from) {
		// A negative from is clamped, so a failed lookup's -1 plus one starts at 0.
		for (int i = Math.max(from, 0); i < view.ltMsg.size(); i++) {
			if (mType.equals(view.ltMsg.get(i).mType) && text.equals(view.ltMsg.get(i).content)) {
				return i;
			}
		}
		return -1;
	}

	/** The last row on screen showing a message of that cType, or null. */
	private static UIChatOnlineAllView row(ListView list, String cType) {
		// Scans attached children from the last and matches on sType, the type the row was last
		// bound to.
		for (int i = list.getChildCount() - 1; i >= 0; i--) {
			View child = list.getChildAt(i);
			if (child instanceof UIChatOnlineAllView && cType.equals(((UIChatOnlineAllView) child).sType)) {
				return (UIChatOnlineAllView) child;
			}
		}
		return null;
	}

	private static DBChatMessages find(VChatOnline view, String mType, String text) {
		// Returns the first match in list order, or null.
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
		// The stub's push socket listens on local port 23456.
		try (Socket socket = new Socket("127.0.0.1", 23456)) {
			OutputStream out = socket.getOutputStream();
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			// Writes the body's text in UTF-8, then the single byte 8.
			out.write(8);
			out.flush();
			// Keeps the socket open 200 ms before closing.
			Thread.sleep(200);
		}
	}

	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Same wait as in the assistant tests: up to 500 rounds of 50 ms looper time and 20 ms
		// sleep.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(what, condition.getAsBoolean());
	}
}
