/*
 * Checks that a click on EnterSearchView's search button, with nothing typed, starts
 * SearchActivity with a bundle extra named bundle. The view is created directly on a BaseActivity,
 * and Robolectric's shadow records the started intent.
 */
package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.BaseActivity;

/** The title bar's search entry: a tap with nothing typed opens the search page. */
@RunWith(RobolectricTestRunner.class)
public class EnterSearchViewTest {

	@Test
	public void opensTheSearchPage() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		EnterSearchView searchView = new EnterSearchView(activity, null);
		searchView.findViewById(R.id.search_button).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no page was opened", next);
		assertEquals("cn.raldevex.mmbclient.page.SearchActivity", next.getComponent().getClassName());
		// Only the presence of the bundle is checked, not what it holds.
		assertNotNull(next.getBundleExtra("bundle"));
	}
}
