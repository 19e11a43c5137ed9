/*
 * Tests that a chat picture passed to PageSkipUtil.goHeadPicActivity opens in UIShowAt at its own
 * size. The test writes a 40 by 30 red PNG to the cache, takes the intent the helper starts and
 * builds UIShowAt from it. It then walks from the content view into the ViewPager and on to its
 * first page's ImageView.
 */
package hf.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.raldevex.ichat.fragmentwork.PageSkipUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A chat picture opened full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UIShowAtTest {

	@Test
	public void showsThePictureFullScreen() throws Exception {
		FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		File file = new File(chat.getCacheDir(), "IMG_1.png");
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless and ignores the quality value, so the decoded picture keeps its 40 by 30
		// size.
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		PageSkipUtil.goHeadPicActivity(chat, file.getPath());
		Intent intent = shadowOf(chat).getNextStartedActivity();
		UIShowAt page = Robolectric.buildActivity(UIShowAt.class, intent).setup().get();
		// Lets work posted during setup finish before the view tree is read.
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup show = (ViewGroup) page.findViewById(android.R.id.content);
		// The pager is the first child of the content view's first child.
		ViewPager pager = (ViewPager) ((ViewGroup) show.getChildAt(0)).getChildAt(0);
		assertEquals(1, pager.getAdapter().getCount());
		ImageView image = (ImageView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
		assertNotNull(image);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// Sizes 40 and 30 show the picture was shown at full size, not scaled.
		assertEquals(40, shown.getWidth());
		assertEquals(30, shown.getHeight());
	}
}
