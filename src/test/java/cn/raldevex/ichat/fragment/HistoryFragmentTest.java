package cn.raldevex.ichat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldevex.ichat.activity.SystemMessageActivity;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.util.Encoder;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.model.LoginResultVO;
import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.UserSessionUtils;

import hf.chat.UIShowAt;
import hf.chat.view.UIChatOnlineAllView;
import hf.chat.view.VChatOnline;

import java.util.ArrayList;
import java.util.List;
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

/** The chat's side panel: the goods the user viewed are listed and one is sent into the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistoryFragmentTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		context = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the value is in place before the chat activity reads the
		// preferences.
		context.getSharedPreferences("application_config", Context.MODE_PRIVATE).edit()
				.putString("ichati", Encoder.encrypt("127.0.0.1")).commit();
		UserSessionUtils.saveSession(context, "S1", "73", "90001");
		AppState.loginUser = new LoginResultVO("1", "", "S1", "73", "90001", "history_user1", "13800000000", 2, false, "测试用户");
		List<GoodsInfoVO2> viewed = new ArrayList<GoodsInfoVO2>();
		// Ids are saved as 1002 then 1001, and only the id is set on each.
		for (int id : new int[] { 1002, 1001 }) {
			GoodsInfoVO2 goods = new GoodsInfoVO2();
			goods.setId(id);
			viewed.add(goods);
		}
		new SharedPrefsObjectStore<GoodsInfoVO2>().saveObjectList(context, viewed, "browse_history_sp");
	}

	@Test
	public void sendAViewedGoodsIntoTheChat() throws Exception {
		Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
		ChatNavigationUtil.gotoChat(shop, 0);
		Intent intent = shadowOf(shop).getNextStartedActivity();
		SystemMessageActivity chat = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup().get();
		final TextView title = (TextView) chat.findViewById(R.id.chatonline_title_tv);
		// The title changing to this text is taken as the sign that the chat has connected.
		waitFor("connected", () -> "宝秘".equals(title.getText().toString()));

		chat.findViewById(R.id.chatonline_right_rl).performClick();
		// The panel and its adapter appear asynchronously, so the test waits for both the view and
		// the adapter.
		waitFor("history listed", () -> chat.findViewById(R.id.history_list_id) != null
				&& ((ListView) chat.findViewById(R.id.history_list_id)).getAdapter() != null);
		ListView history = (ListView) chat.findViewById(R.id.history_list_id);
		ListAdapter goods = history.getAdapter();
		assertEquals(2, goods.getCount());
		View first = goods.getView(0, null, history);
		// The saved goods hold only ids, so this title has to come from data fetched for the
		// goods.
		assertEquals("老人手机 大字大声", ((TextView) first.findViewById(R.id.tv_title_goods)).getText().toString());

		first.findViewById(R.id.btn_insert).performClick();
		final ListView messages = (ListView) chat.findViewById(R.id.vList);
		// The goods message reaches the message list asynchronously; sentGoods finds it once it
		// has product info.
		waitFor("goods sent", () -> sentGoods(messages.getAdapter()) != null);
		assertEquals("老人手机 大字大声", sentGoods(messages.getAdapter()).productJsonInfoVO.productName);

		// a tap on the goods picture opens the picture viewer
		final DBChatMessages sent = sentGoods(messages.getAdapter());
		// Picture views are tagged with their URL, so the wait covers both the URL list filling
		// and the view being laid out.
		waitFor("picture listed", () -> !sent.cacheImgUrl.isEmpty() && messages.findViewWithTag(sent.cacheImgUrl.get(0)) != null);
		messages.findViewWithTag(sent.cacheImgUrl.get(0)).performClick();
		Intent show = shadowOf(chat).getNextStartedActivity();
		assertEquals(UIShowAt.class.getName(), show.getComponent().getClassName());
		// The viewer gets the tapped picture's URL under the hf.chat.ACTION_UISHOW extra.
		assertEquals(sent.cacheImgUrl.get(0), show.getStringExtra("hf.chat.ACTION_UISHOW"));

		// a row first built for a goods message without goods info shows the goods when reused
		DBChatMessages bare = new DBChatMessages();
		bare.cType = "4";
		VChatOnline view = (VChatOnline) chat.findViewById(R.id.home_mainLayout);
		// bare has cType 4 but no product info, so the row is first built without goods content,
		// and setData with the sent message must then add the picture view.
		UIChatOnlineAllView row = new UIChatOnlineAllView(chat, view, 320, 480, bare, 0, 1, "4");
		row.setData(chat, 320, 480, sent, 0, 1);
		assertNotNull(row.findViewWithTag(sent.cacheImgUrl.get(0)));
	}

	private static DBChatMessages sentGoods(ListAdapter adapter) {
		// Returns the first goods message that has product info, or null when the adapter is null
		// or holds none.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			DBChatMessages m = (DBChatMessages) adapter.getItem(i);
			if ("4".equals(m.cType) && m.productJsonInfoVO != null) {
				return m;
			}
		}
		return null;
	}

	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// The same bounded wait as in the other tests: up to 500 rounds of 50 ms Looper time and a
		// 20 ms sleep, then an assert naming the condition.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(what, condition.getAsBoolean());
	}
}
