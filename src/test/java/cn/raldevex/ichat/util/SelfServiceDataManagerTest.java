package cn.raldevex.ichat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.raldevex.ichat.model.ConvertPointsVO;
import cn.raldevex.ichat.model.SelfServiceRootVO;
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

/** The self-service assistant's point exchange: a voucher while the points last, then a refusal. */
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

	/** Points buy a voucher while they last; then the exchange is refused. */
	@Test
	public void exchangePointsUntilTheyRunOut() throws Exception {
		// Local id 4 tags this request; the reply is looked up by the same id.
		manager.convertPoints(replies, "p5", 4);
		ConvertPointsVO first = (ConvertPointsVO) replies.await(4);
		// A successful exchange: type 9, resCode 1, and a usable balance of 70.
		assertEquals(9, first.type);
		assertEquals(1, first.resCode);
		assertEquals("70", first.usable);

		manager.convertPoints(replies, "p20", 5);
		ConvertPointsVO second = (ConvertPointsVO) replies.await(5);
		// The second exchange is refused with resCode 0, and the balance still reads 70, unchanged
		// by the refusal.
		assertEquals(0, second.resCode);
		assertEquals("70", second.usable);
	}

	/**
	 * Collects callbacks in two maps keyed by local id: successes in ok and failure messages in
	 * errors.
	 */
	static final class Replies implements SelfServiceCallback {
		final Map<Long, SelfServiceRootVO> ok = new HashMap<>();
		final Map<Long, String> errors = new HashMap<>();

		SelfServiceRootVO await(long id) throws InterruptedException {
			// Polls up to 500 rounds, running the main looper and sleeping 20 ms each (about 10 s
			// plus looper time), until either map holds the id.
			for (int i = 0; i < 500 && !ok.containsKey(id) && !errors.containsKey(id); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertTrue("no reply for " + id, ok.containsKey(id) || errors.containsKey(id));
			// Returns null when only an error arrived, so the caller's cast gives null and its
			// field reads fail.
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
