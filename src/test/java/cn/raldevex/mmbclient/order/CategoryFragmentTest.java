/*
 * Tests the category browser. A tap on a top category lists its second-level ones, and a tap on
 * one of those opens the goods list with that category's filter id. The second test waits until
 * the first category's thumbnails have replaced every loading picture, then pauses and resumes the
 * page, clears the image cache, and checks that a cell shown afterwards still gets its picture.
 * The helpers find a cell's picture through its label's parent, and tell the loading picture apart
 * by bitmap identity.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.imgdownload.CacheConfig;
import cn.raldevex.mmbclient.imgdownload.ImageCache;
import cn.raldevex.mmbclient.page.GoodsCategoryActivity;
import cn.raldevex.mmbclient.page.GoodsListActivity;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import stub.server.StubServers;

/** The category browser, filled from the shop stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

	@Before
	public void startServers() throws Exception {
		StubServers.start();
	}

	@Test
	public void showsTheTopCategoriesAndOpensASecondLevelOne() throws Exception {
		Activity page = Robolectric.buildActivity(GoodsCategoryActivity.class).setup().get();
		// A count above the header count means at least one real category row, not just headers.
		PageRunner.waitUntil(() -> list(page) != null && list(page).getAdapter() != null
				&& list(page).getAdapter().getCount() > list(page).getHeaderViewsCount());
		// A user picks the second top category, then one of its second-level categories.
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.shownText(root, "服饰") != null);
		// onScreen asserts that the label has a size and a visible rectangle, so the tap lands on
		// something the user could see.
		PageRunner.tap(onScreen(PageRunner.shownText(root, "服饰")));
		PageRunner.waitUntil(() -> PageRunner.shownText(root, "T恤") != null);
		PageRunner.tap(onScreen(PageRunner.shownText(root, "T恤")));
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), opened.getComponent().getClassName());
		// The started intent carries the chosen second-level category as its filterId extra.
		assertEquals(211, opened.getIntExtra("filterId", -1));
	}

	@Test
	public void picturesLoadAfterTheUserComesBack() throws Exception {
		ActivityController<GoodsCategoryActivity> controller = Robolectric.buildActivity(GoodsCategoryActivity.class).setup();
		Activity page = controller.get();
		View root = page.getWindow().getDecorView();
		PageRunner.waitUntil(() -> PageRunner.shownText(root, "服饰") != null);
		// the first category's pictures have come
		PageRunner.waitUntil(() -> hasPicture(thumbnail(root, "智能手机"))
				&& PageRunner.first(root, v -> v.isShown() && isPlaceholder(v)) == null);
		// The pause and resume happen after the pictures arrive, so loading has to work again on
		// the resumed page.
		controller.pause().resume();
		// The pictures seen so far are out of the cache, as after a long browse.
		ImageCache.getInstance(null, new CacheConfig(page, "mmb")).clearCache();
		PageRunner.tap(PageRunner.shownText(root, "服饰"));
		PageRunner.waitUntil(() -> PageRunner.shownText(root, "T恤") != null);
		// The picture is fetched again.
		PageRunner.waitUntil(() -> hasPicture(thumbnail(root, "T恤")));
	}

	/** The picture of the category cell with the name. */
	private static ImageView thumbnail(View root, String name) {
		// The label's parent is treated as the cell, and the first ImageView inside it is taken as
		// its thumbnail.
		View cell = (View) PageRunner.shownText(root, name).getParent();
		return (ImageView) PageRunner.first(cell, v -> v instanceof ImageView);
	}

	/** Whether the view shows the loading picture that stands until the category's own comes. */
	private static boolean isPlaceholder(View view) {
		// A view that is not an ImageView never counts as a placeholder.
		Drawable shown = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
		// The == comparison relies on BitmapResourceCache handing back the same Bitmap object the
		// cell shows; an equal but separate bitmap would not match.
		return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap()
				== BitmapResourceCache.getInstance(view.getContext()).getBitmap(R.drawable.loading_thumb_s);
	}

	private static boolean hasPicture(ImageView view) {
		// A null drawable counts as no picture, as does the loading picture.
		return view.getDrawable() != null && !isPlaceholder(view);
	}

	private static View onScreen(View view) {
		// getGlobalVisibleRect returns true only when some part of the view is visible in its
		// window.
		assertTrue(view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new android.graphics.Rect()));
		return view;
	}

	private static ListView list(Activity page) {
		return (ListView) page.findViewById(R.id.lv_category);
	}
}
