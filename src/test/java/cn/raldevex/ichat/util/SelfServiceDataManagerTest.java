package cn.raldevex.ichat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.raldevex.ichat.model.ConvertPointsVO;
import cn.raldevex.ichat.model.QuestionDetailVO;
import cn.raldevex.ichat.model.SelfServiceRootVO;
import cn.raldevex.ichat.model.SomeQuestionVO;
import cn.raldevex.listener.SelfServiceCallback;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** The self-service assistant's requests, answered by the chat server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelfServiceDataManagerTest {
	private SelfServiceDataManager manager;
	private final Replies replies = new Replies();

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		Context context = RuntimeEnvironment.getApplication();
		manager = SelfServiceDataManager.getInstance(context);
		Intent login = new Intent();
		login.putExtra("mmbuid", "90001");
		manager.initLoginInfo(login);
		HttpUrl.initSelfServiceURL(Encoder.encrypt("127.0.0.1"));
	}

	/** The menu, then a common question and its answer with the related questions. */
	@Test
	public void menuQuestionAndAnswer() throws Exception {
		manager.selfServiceShowQuestionMenu(replies, 1, 1);
		SomeQuestionVO menu = (SomeQuestionVO) replies.await(1);
		assertEquals(10, menu.type);
		assertEquals(6, menu.someQuestions.size());
		assertEquals(7, menu.someQuestions.get(5).type);

		manager.selfServiceShowQuestionMenu(replies, 2, 2);
		SomeQuestionVO common = (SomeQuestionVO) replies.await(2);
		assertEquals(11, common.type);
		String id = common.someQuestions.get(2).link;

		manager.questionDetails(replies, 3, id);
		QuestionDetailVO answer = (QuestionDetailVO) replies.await(3);
		assertEquals(12, answer.type);
		assertEquals("如何申请退货?", answer.title);
		assertEquals("退款多久到账?", answer.qds.get(0).title);
	}

	/** Points buy a voucher while they last; then the exchange is refused. */
	@Test
	public void exchangePointsUntilTheyRunOut() throws Exception {
		manager.convertPoints(replies, "p5", 4);
		ConvertPointsVO first = (ConvertPointsVO) replies.await(4);
		assertEquals(9, first.type);
		assertEquals(1, first.resCode);
		assertEquals("70", first.usable);

		manager.convertPoints(replies, "p20", 5);
		ConvertPointsVO second = (ConvertPointsVO) replies.await(5);
		assertEquals(0, second.resCode);
		assertEquals("70", second.usable);
	}

	/** The keyword travels encoded; the server finds the questions that hold it, or none. */
	@Test
	public void searchByKeyword() throws Exception {
		manager.selfSearch(replies, "退货", 6);
		SomeQuestionVO found = (SomeQuestionVO) replies.await(6);
		assertEquals(13, found.type);
		assertEquals("如何申请退货?", found.someQuestions.get(0).title);
		assertEquals(8, found.someQuestions.get(0).type);

		manager.selfSearch(replies, "火星", 7);
		assertTrue(((SomeQuestionVO) replies.await(7)).someQuestions.isEmpty());
	}

	static final class Replies implements SelfServiceCallback {
		final Map<Long, SelfServiceRootVO> ok = new HashMap<>();
		final Map<Long, String> errors = new HashMap<>();

		SelfServiceRootVO await(long id) throws InterruptedException {
			for (int i = 0; i < 500 && !ok.containsKey(id) && !errors.containsKey(id); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertTrue("no reply for " + id, ok.containsKey(id) || errors.containsKey(id));
			return ok.get(id);
		}

		@Override
		public void onBackSuccess(int success, long localId, SelfServiceRootVO data) {
			ok.put(localId, data);
		}

		@Override
		public void onBackError(long localId, String errorMsg) {
			errors.put(localId, errorMsg);
		}

		@Override
		public void downLoadImg(String type) {
		}

		@Override
		public void onTimerOffChanged(long state) {
		}
	}
}
