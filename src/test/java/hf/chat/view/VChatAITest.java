/*
 * Tests the self-service assistant in SelfServiceActivity against the stub servers. Each test
 * opens the page through PageSkipUtil from a host activity and watches VChatAI.ltMsg, where a
 * message's type marks its kind. Type 10 is the menu, 11 a list of common questions, 13 a search
 * result, 12 an answer and -1 the user's own text. Rows are built through the list adapter and
 * searched by tag, and clicks on them start the next request.
 */
package hf.chat.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.raldevex.ichat.activity.SelfServiceActivity;
import cn.raldevex.ichat.fragmentwork.PageSkipUtil;
import cn.raldevex.ichat.model.QuestionDetailVO;
import cn.raldevex.ichat.model.SelfServiceRootVO;
import cn.raldevex.ichat.model.SomeQuestionItemVO;
import cn.raldevex.ichat.model.SomeQuestionVO;
import cn.raldevex.ichat.util.Encoder;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.LoginResultVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import hf.chat.data.TextVO;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** The self-service assistant: the menu, a question typed by the user, and the answer it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VChatAITest {

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("application_config", Context.MODE_PRIVATE).edit()
				.putString("ichati", Encoder.encrypt("127.0.0.1")).commit();
		// AppState.loginUser is static, so each test sets the same logged-in user here.
		AppState.loginUser = new LoginResultVO("1", "", "S1", "72", "90001", "self_user1", "13800000000", 2, false, "测试用户");
	}

	@Test
	public void searchAQuestionAndOpenItsAnswer() throws Exception {
		FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageSkipUtil.gotoSelfServiceActivity(shop);
		Intent intent = shadowOf(shop).getNextStartedActivity();
		SelfServiceActivity page = Robolectric.buildActivity(SelfServiceActivity.class, intent).setup().get();
		final VChatAI ai = (VChatAI) page.findViewById(R.id.ichat_model_ai);
		waitFor("menu listed", () -> last(ai, 10) != null);
		// The stub's menu lists six questions.
		assertEquals(6, ((SomeQuestionVO) last(ai, 10)).someQuestions.size());

		((FEditView) page.findViewById(R.id.chat_edit)).setText("退货");
		// The typed text goes out as a search, answered by a type 13 message.
		page.findViewById(R.id.chat_btnsend).performClick();
		waitFor("search answered", () -> last(ai, 13) != null);
		SomeQuestionVO found = (SomeQuestionVO) last(ai, 13);
		assertEquals("如何申请退货?", found.someQuestions.get(0).title);

		ListView list = (ListView) page.findViewById(R.id.chat_listmsg);
		// getView with a null convertView builds a fresh row for the result's position in ltMsg,
		// so its children can be searched.
		View row = list.getAdapter().getView(ai.ltMsg.indexOf(found), null, list);
		// Question rows carry their item object as tag, so withTag finds the row for the first
		// result.
		View question = withTag(row, found.someQuestions.get(0));
		assertNotNull(question);
		question.performClick();
		waitFor("answer shown", () -> last(ai, 12) != null);
		QuestionDetailVO answer = (QuestionDetailVO) last(ai, 12);
		assertEquals("如何申请退货?", answer.title);
		assertTrue(answer.describe.contains("7天内"));
	}

	/** A question of blanks sends no search; its row is marked failed instead of staying in sending. */
	@Test
	public void aBlankQuestionIsMarkedFailed() throws Exception {
		FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageSkipUtil.gotoSelfServiceActivity(shop);
		SelfServiceActivity page = Robolectric.buildActivity(SelfServiceActivity.class,
				shadowOf(shop).getNextStartedActivity()).setup().get();
		final VChatAI ai = (VChatAI) page.findViewById(R.id.ichat_model_ai);
		waitFor("menu listed", () -> last(ai, 10) != null);

		((FEditView) page.findViewById(R.id.chat_edit)).setText("   ");
		page.findViewById(R.id.chat_btnsend).performClick();
		// No request is in flight, so one idle of the main looper is enough before checking.
		shadowOf(Looper.getMainLooper()).idle();
		TextVO asked = (TextVO) last(ai, -1);
		// The text is kept as typed, blanks included, and state -1 marks the row failed.
		assertEquals("   ", asked.msg);
		assertEquals(-1, asked.state);
	}

	/** A row that listed common questions (11) and is reused for a search result (13) shows the result. */
	@Test
	public void aReusedRowShowsTheSearchResult() throws Exception {
		SelfServiceActivity page = openSelfService();
		VChatAI ai = (VChatAI) page.findViewById(R.id.ichat_model_ai);
		// Built for a type 11 card and then rebound by setData to a type 13 one, as a list does
		// when it recycles a row.
		UIChatAIAllView row = new UIChatAIAllView(page, ai, 1080, 1845, questions(11, "如何修改地址?"), 0, 1);
		SomeQuestionVO found = questions(13, "如何申请退货?");
		row.setData(page, 1080, 1845, found, 0, 1);
		assertEquals(View.VISIBLE, row.uiSelfQuestion.getVisibility());
		assertNotNull(withTag(row, found.someQuestions.get(0)));
	}

	/** A question card rebound to one whose footer has a link shows the arrow and opens the link on a tap. */
	@Test
	public void aReboundFooterOpensItsNewLink() throws Exception {
		SelfServiceActivity page = openSelfService();
		final VChatAI ai = (VChatAI) page.findViewById(R.id.ichat_model_ai);
		waitFor("menu listed", () -> last(ai, 10) != null);
		SomeQuestionVO menu = (SomeQuestionVO) last(ai, 10);
		ListView list = (ListView) page.findViewById(R.id.chat_listmsg);
		View menuRow = list.getAdapter().getView(ai.ltMsg.indexOf(menu), null, list);
		// The fifth menu entry, index 4, is the one that brings the type 11 list.
		withTag(menuRow, menu.someQuestions.get(4)).performClick();
		waitFor("common questions listed", () -> last(ai, 11) != null);
		SomeQuestionVO common = (SomeQuestionVO) last(ai, 11);
		View row = list.getAdapter().getView(ai.ltMsg.indexOf(common), null, list);

		// The list recycles the row for a card whose footer has a link.
		SomeQuestionVO linked = new SomeQuestionVO();
		linked.type = 11;
		linked.title = common.title;
		// The new card borrows the menu's footer, so its link is the one the tap must open.
		linked.moreInfo = menu.moreInfo;
		((UIChatAIAllView) row).setData(page, 0, 0, linked, 0, 0);
		TextView footer = (TextView) withTag(row, menu.moreInfo);
		// Index 2 of getCompoundDrawables is the right-hand drawable, the arrow.
		assertNotNull(footer.getCompoundDrawables()[2]);
		footer.performClick();
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertNotNull(opened);
		// The link reaches the started page in the "loading_url" extra.
		assertEquals(menu.moreInfo.link, opened.getStringExtra("loading_url"));
	}

	/** The shop opens the assistant as PageSkipUtil does. */
	private static SelfServiceActivity openSelfService() {
		FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageSkipUtil.gotoSelfServiceActivity(shop);
		return Robolectric.buildActivity(SelfServiceActivity.class,
				shadowOf(shop).getNextStartedActivity()).setup().get();
	}

	private static SomeQuestionVO questions(int type, String title) {
		SomeQuestionItemVO item = new SomeQuestionItemVO();
		item.title = title;
		SomeQuestionVO vo = new SomeQuestionVO();
		vo.type = type;
		vo.title = "问题";
		vo.someQuestions = new ArrayList<>();
		vo.someQuestions.add(item);
		return vo;
	}

	private static SelfServiceRootVO last(VChatAI ai, int type) {
		// Scans from the end and skips null entries, so the newest message of that type is
		// returned, or null if there is none.
		for (int i = ai.ltMsg.size() - 1; i >= 0; i--) {
			if (ai.ltMsg.get(i) != null && ai.ltMsg.get(i).type == type) {
				return ai.ltMsg.get(i);
			}
		}
		return null;
	}

	private static View withTag(View v, Object tag) {
		// Tags are compared by identity, not equals, and the search goes depth first, so only the
		// exact object matches.
		if (v.getTag() == tag) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withTag(((ViewGroup) v).getChildAt(i), tag);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds, each advancing the looper clock by 50 ms and sleeping 20 ms, so
		// about 25 seconds of looper time and 10 of real time; the assert names what was awaited.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(what, condition.getAsBoolean());
	}
}
