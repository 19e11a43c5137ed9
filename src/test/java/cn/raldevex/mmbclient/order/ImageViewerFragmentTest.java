/*
 * Opens goods 1001's detail page against the stub servers, taps its picture area, checks that the
 * full-screen picture page is started, then builds that page from the same intent and checks that
 * it shows one indicator dot per picture it was handed.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.GoodsDetailActivity;
import cn.raldevex.mmbclient.page.GoodsDetailBigImgActivity;
import stub.server.StubServers;

/** The full-screen pictures a detail page's gallery opens. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerFragmentTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void aTapOnTheDetailPicturesShowsEveryPicture() throws Exception {
		Activity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
				new Intent().putExtra("goodsId", 1001)).setup().get();
		// A non-empty title marks the detail's data as loaded, so the tap waits for it.
		PageRunner.waitUntil(() -> ((TextView) detail.findViewById(R.id.goods_details_title_id)).length() > 0);
		PageRunner.tap(PageRunner.onScreen(detail.getWindow().getDecorView(), R.id.goods_details_navigater_rl_id, null));
		// Under Robolectric a started activity is only recorded, so the test reads back the intent
		// the tap produced.
		Intent opened = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodsDetailBigImgActivity.class.getName(), opened.getComponent().getClassName());
		// The picture count handed over sets the expected number of dots: with three pictures in
		// "mData", the panel must hold three children.
		int pictures = opened.getBundleExtra("bundle").getParcelableArrayList("mData").size();

		// Building the page from the captured intent gives it the same bundle the detail page
		// sent.
		Activity page = Robolectric.buildActivity(GoodsDetailBigImgActivity.class, opened).setup().get();
		PageRunner.waitUntil(() -> page.findViewById(R.id.detail_viewpager) != null);
		PageRunner.onScreen(page.getWindow().getDecorView(), R.id.detail_viewpager, null);
		ViewGroup dots = (ViewGroup) page.findViewById(R.id.indicator_panel);
		assertEquals(pictures, dots.getChildCount());
	}
}
