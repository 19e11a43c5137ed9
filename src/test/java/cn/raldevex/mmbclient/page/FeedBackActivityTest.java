package cn.raldevex.mmbclient.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import cn.raldevex.mmbclient.R;
import stub.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Test
	public void aPickedGalleryPhotoIsShrunkIntoTheAppFolderForTheFeedback() throws Exception {
		StubServers.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// a photo in the gallery
		File photo = new File(activity.getCacheDir(), "holiday.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		activity.findViewById(R.id.pick_photo_text).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		File[] shrunk = new File(Environment.getExternalStorageDirectory(), "mmb").listFiles();
		assertTrue(shrunk != null && shrunk.length == 1 && shrunk[0].getName().startsWith("IMG_") && shrunk[0].length() > 0);
	}
}
