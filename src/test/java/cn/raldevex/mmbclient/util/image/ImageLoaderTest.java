package cn.raldevex.mmbclient.util.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import stub.server.StubServers;

/** A picture as the home page's banners and rows show it, downloaded from the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void loadsAPictureWhoseAddressHasAQuery() throws Exception {
		StubServers.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Bitmap[] loaded = { null };
		ImageLoader loader = new ImageLoader();
		loader.init(activity);
		loader.setListener(new ImageLoadListener() {
			@Override
			public void onLoadSuccess(ImageView view, String url, Bitmap bitmap) {
				loaded[0] = bitmap;
			}

			@Override
			public void onLoadFailed(ImageView view, String url) {
			}
		});
		// The task holds the view weakly, so the test keeps it.
		ImageView view = new ImageView(activity);
		loader.display("http://client.shop.example/img/goods1.png?v=2", view, 100, 100, 0);
		long end = System.currentTimeMillis() + 15000;
		while (loaded[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNotNull(view);
		assertNotNull(loaded[0]);
		// goods1.png is 16 pixels wide
		assertEquals(16, loaded[0].getWidth());
	}
}
