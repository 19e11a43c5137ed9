/*
 * Tests that ImageDownloader hands a downloaded bitmap to its listener, serves a repeat request
 * from memory and leaves one file in its disk cache, and that a missing image reaches the failure
 * callback with no bitmap. Each test builds a FragmentActivity, creates a downloader whose
 * listener writes into one-element arrays, calls initCache and then loadImage, and pumps the main
 * looper until the listener has answered or 15 seconds have passed.
 */
package cn.raldevex.mmbclient.imgdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** Images from URLs: ImageDownloader shows a downloaded image, keeps it in memory and on disk. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageDownloaderTest {

	@BeforeClass
	public static void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void showsTheImageAndCachesIt() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// One-element arrays let the anonymous listener store results that the test reads
		// afterwards, because captured locals must be effectively final.
		final Bitmap[] loaded = { null };
		final String[] loadedUrl = { null };
		ImageDownloader downloader = new ImageDownloader(activity, new ImageLoadListener() {
			@Override
			public void onImageLoaded(ImageView view, ImageView overlay, Bitmap bitmap, String url) {
				loaded[0] = bitmap;
				loadedUrl[0] = url;
			}

			@Override
			public void onImageLoadFailed(ImageView view, String url) {
			}
		}, 100, 100);
		// The cache name matches the one later passed to ImageCache.getCacheDir, so the directory
		// counted at the end belongs to this downloader.
		downloader.initCache(activity, "test_images");
		String url = "http://client.shop.example/img/goods1.png";
		ImageView view = new ImageView(activity);
		downloader.loadImage(url, view, null);

		// Each round idles the main looper so posted callbacks run, then sleeps 20 ms; the loop
		// ends when a URL is recorded or after 15000 ms, and on a timeout the asserts below fail.
		long end = System.currentTimeMillis() + 15000;
		while (loadedUrl[0] == null && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(url, loadedUrl[0]);
		assertNotNull(loaded[0]);
		assertEquals(16, loaded[0].getWidth());

		// A second view gets it from memory at once, and the file is on disk.
		ImageView second = new ImageView(activity);
		// No looper pumping happens before this call, so a true result means the bitmap was
		// already held in memory.
		assertTrue(downloader.loadCachedImage(url, second, null));
		File dir = ImageCache.getCacheDir(activity, "test_images");
		// Exactly one file is expected for the single download, which assumes the directory held
		// nothing before the test.
		assertEquals(1, dir.listFiles().length);
	}

	@Test
	public void reportsAMissingImageAsAFailure() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final boolean[] done = { false };
		final Bitmap[] loaded = { null };
		ImageDownloader downloader = new ImageDownloader(activity, new ImageLoadListener() {
			@Override
			public void onImageLoaded(ImageView view, ImageView overlay, Bitmap bitmap, String url) {
				loaded[0] = bitmap;
			}

			@Override
			public void onImageLoadFailed(ImageView view, String url) {
				// Only the failure callback sets done, so the wait loop ends on a failure and
				// otherwise runs until the timeout.
				done[0] = true;
			}
		}, 100);
		downloader.initCache(activity, "test_missing");
		// the loader holds the view weakly: the test keeps it reachable until the answer came
		ImageView view = new ImageView(activity);
		downloader.loadImage("http://client.shop.example/img/no-such-image.png", view, null);
		long end = System.currentTimeMillis() + 15000;
		while (!done[0] && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The fence keeps view reachable up to this point; without it the local could be collected
		// right after loadImage, before the failure came back.
		java.lang.ref.Reference.reachabilityFence(view);
		assertTrue(done[0]);
		assertNull(loaded[0]);
	}
}
