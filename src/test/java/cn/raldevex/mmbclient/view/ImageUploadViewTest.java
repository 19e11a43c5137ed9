/*
 * Checks that ImageUploadView.addImage uploads a local picture, passes the server's answer to the
 * callback's onBody, and then holds one ImageView. The test writes a 40 by 40 PNG into the cache
 * directory as the picked file. It then steps the main looper in 50 ms slices for up to 10 seconds
 * until onBody has run.
 */
package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.raldevex.mmbclient.page.BaseActivity;
import stub.server.StubServers;

/** The feedback page's picture slot: a picked picture is uploaded and then shown in the slot. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadViewTest {

	@Test
	public void showsThePictureOnceTheShopHasIt() throws Exception {
		StubServers.start();
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		File picture = new File(activity.getCacheDir(), "pick.png");
		FileOutputStream out = new FileOutputStream(picture);
		// A real PNG is written so that the path handed to addImage points at a decodable picture.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ImageUploadView slot = new ImageUploadView(activity, 0);
		final StringBuffer[] uploaded = new StringBuffer[1];
		slot.setCallback(new ResultCallback() {
			public void onCode(int code) {
			}

			public void onCodeAndBody(int code, StringBuffer buffer) {
			}

			public void onBody(StringBuffer buffer) {
				uploaded[0] = buffer;
			}
		});
		slot.addImage(picture.getAbsolutePath(), 0, new ArrayList<String>());
		long end = System.currentTimeMillis() + 10000;
		while (uploaded[0] == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertTrue("the upload did not finish", uploaded[0] != null);
		// The body is the address the server gives the uploaded picture, under its img/upload_
		// path.
		assertTrue(uploaded[0].toString().startsWith("http://client.shop.example/img/upload_"));
		// After the upload, the slot holds exactly one child, and that child is an ImageView.
		assertEquals(1, slot.getChildCount());
		assertTrue(slot.getChildAt(0) instanceof ImageView);
	}
}
