/*
 * Checks downloadExpressionImg when the single listed emoticon's picture cannot be fetched. The
 * listener must still be called exactly once, with an empty list. Calls land in a
 * CopyOnWriteArrayList because downFinish may run on a thread other than the test's.
 */
package cn.raldevex.ichat.util.loadingimg;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.raldevex.ichat.model.ExpressionListVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** The chat's emoticons: each one the server lists is fetched into the expression folder, then the caller hears once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownLoadVoiceOrCacheImgUtilTest {
	private Context context;
	private final List<List<ExpressionListVO>> finished = new CopyOnWriteArrayList<List<ExpressionListVO>>();

	@Before
	public void setUp() throws Exception {
		StubServers.start();
		context = RuntimeEnvironment.getApplication();
	}

	/** An emoticon whose picture the server no longer has still ends the download. */
	@Test
	public void aMissingPictureStillEndsTheDownload() throws Exception {
		ExpressionListVO face = new ExpressionListVO();
		face.k = "[f$9].png";
		face.u = "http://client.shop.example/img/gone.png";
		List<ExpressionListVO> faces = new ArrayList<ExpressionListVO>();
		faces.add(face);
		DownLoadVoiceOrCacheImgUtil.downloadExpressionImg(context, faces,
				new DownLoadVoiceOrCacheImgUtil.DownloadExpressionListener() {
					@Override
					public void downFinish(String expressionFile, List<ExpressionListVO> listVOs) {
						// The list is copied on arrival, so later changes to the list passed in
						// cannot alter what is checked.
						finished.add(new ArrayList<ExpressionListVO>(listVOs));
					}
				});
		// Waits up to 200 × 50 ms = 10 s for the first call.
		for (int i = 0; i < 200 && finished.isEmpty(); i++) {
			Thread.sleep(50);
		}
		// The extra 500 ms gives a second, unwanted call time to arrive and fail the size check.
		Thread.sleep(500);
		assertEquals(1, finished.size());
		// The emoticon whose picture failed is left out of the finished list.
		assertEquals(0, finished.get(0).size());
	}
}
