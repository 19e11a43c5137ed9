/*
 * Walks the feedback page's photo flow: tapping an empty image slot opens a choice panel, picking
 * from the gallery launches a chooser, and the returned file is shrunk into an "mmb" folder on
 * external storage. After the upload, the slot row grows by one. Robolectric's shadow activity
 * captures the outgoing request and replays the gallery's answer.
 */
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
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.order.PageRunner;
import stub.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	@Test
	public void aPickedGalleryPhotoIsShrunkIntoTheAppFolderForTheFeedback() throws Exception {
		StubServers.start();
		// External storage is marked mounted so the page can write into external storage's "mmb"
		// folder, which is checked further down.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// a photo in the gallery
		File photo = new File(activity.getCacheDir(), "holiday.jpg");
		// A 64x48 ARGB bitmap is written as a JPEG at quality 90 into the cache dir. It is the
		// photo the gallery hands back.
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		// the empty slot under the text shows the panel over the page; 取消 hides it, 从相册选择 opens the gallery
		View root = activity.getWindow().getDecorView();
		ViewGroup slots = (ViewGroup) activity.findViewById(R.id.image_tag_container);
		View slot = slots.getChildAt(0);
		// The first tap opens the panel and 取消 closes it, leaving tip_layout GONE. The second tap
		// reopens it so 从相册选择 can be pressed.
		PageRunner.tap(slot);
		PageRunner.tap(PageRunner.onScreen(root, R.id.cancel_text, "取消"));
		assertEquals(View.GONE, activity.findViewById(R.id.tip_layout).getVisibility());
		PageRunner.tap(slot);
		PageRunner.onScreen(root, R.id.take_photo_text, "拍照");
		PageRunner.tap(PageRunner.onScreen(root, R.id.pick_photo_text, "从相册选择"));
		// The gallery is opened for a result through a chooser intent. That same intent is then
		// answered with RESULT_OK and the photo's file Uri.
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		// listFiles returns null when the folder does not exist, hence the null check. Exactly one
		// non-empty file whose name starts with "IMG_" is expected.
		File[] shrunk = new File(Environment.getExternalStorageDirectory(), "mmb").listFiles();
		assertTrue(shrunk != null && shrunk.length == 1 && shrunk[0].getName().startsWith("IMG_") && shrunk[0].length() > 0);
		// once uploaded, the photo fills its slot and an empty slot follows
		PageRunner.waitUntil(() -> slots.getChildCount() >= 2);
		assertTrue(((ViewGroup) slots.getChildAt(0)).getChildAt(0) instanceof android.widget.ImageView);
		PageRunner.onScreen(root, R.id.image_tag_container, null);
	}
}
