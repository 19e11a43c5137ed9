/*
 * Checks two image loaders against pictures served by StubServers. TaggedImageLoader hands a
 * downloaded bitmap to its callback. ImageLoader2, given a second URL for the same view before the
 * first request finished, ends by reporting the second one. Each test pumps the main looper every
 * 20 ms for up to 15 seconds, because the loaders report their results through that looper.
 */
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

/** A goods picture as the list adapters show it: downloaded off the main thread from the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaggedImageLoaderTest {

	@Test
	public void downloadsThePictureIntoTheView() throws Exception {
		StubServers.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Bitmap[] loaded = { null };
		TaggedImageLoader loader = new TaggedImageLoader();
		loader.init(activity);
		loader.setListener(new ImageLoadCallback() {
			@Override
			public void onLoadSucceeded(ImageView imageView, String imgUrl, Bitmap bitmap) {
				loaded[0] = bitmap;
			}

			@Override
			public void onLoadFailed(ImageView imageView, String imgUrl) {
			}
		});
		ImageView view = new ImageView(activity);
		String url = "http://client.shop.example/img/goods1.png";
		// The view's tag equals the requested URL, as a list row's tag would when the row asks for
		// its own picture.
		view.setTag(url);
		loader.display(url, view, 100, 100, 0);
		long end = System.currentTimeMillis() + 15000;
		while (loaded[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNotNull(loaded[0]);
		// goods1.png is 16 pixels wide. The 100 by 100 size passed to display did not scale the
		// decoded bitmap up.
		assertEquals(16, loaded[0].getWidth());
	}

	/** A list row reused for another goods before its first picture came: the row shows the new goods' picture. */
	@Test
	public void aReusedViewShowsItsNewPicture() throws Exception {
		StubServers.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final String[] shown = { null };
		ImageLoader2 loader = new ImageLoader2();
		loader.init(activity);
		loader.setListener(new ImageLoadListener2() {
			@Override
			public void setCurrentBitmap(ImageView img, String key, Bitmap bmp) {
				shown[0] = key;
			}

			@Override
			public void getImageFailed(ImageView img, String key) {
			}
		});
		ImageView view = new ImageView(activity);
		// The request for goods2 is left unfinished. The second display call on the same view
		// follows at once.
		loader.display("http://client.shop.example/img/goods2.png", view, 100, 100, 0);
		String url = "http://client.shop.example/img/goods3.png";
		loader.display(url, view, 100, 100, 0);
		long end = System.currentTimeMillis() + 15000;
		// The wait ends only on the goods3 key. A callback for goods2 alone would leave the loop
		// running until the timeout and fail the assertion.
		while (!url.equals(shown[0]) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(url, shown[0]);
	}
}
