package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.GoodsImgsVO;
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
	public void showsEveryPictureFromTheTappedOne() throws Exception {
		ArrayList<GoodsImgsVO> images = new ArrayList<GoodsImgsVO>();
		for (String name : new String[] { "goods1.png", "goods2.png", "goods3.png" }) {
			GoodsImgsVO image = new GoodsImgsVO();
			image.setImgUrl("http://img.shop.example/" + name);
			images.add(image);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("n", 1);
		bundle.putParcelableArrayList("mData", images);
		Activity page = Robolectric.buildActivity(GoodsDetailBigImgActivity.class,
				new Intent().putExtra("bundle", bundle)).setup().get();
		PageRunner.waitUntil(() -> page.findViewById(R.id.detail_viewpager) != null);
		ViewGroup dots = (ViewGroup) page.findViewById(R.id.indicator_panel);
		assertEquals(3, dots.getChildCount());
	}
}
