/*
 * Checks the two title bar forms. On a subpage such as settings, the bar shows the page name, and
 * its back button finishes the page and starts MainActivity. On the home page, the bar holds a
 * search box whose button starts GoodsListActivity with the typed text as keyword. The back tap
 * waits past the app-wide 800 ms tap guard before clicking.
 */
package cn.raldevex.mmbclient.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import cn.raldevex.mmbclient.AppStartHelper;
import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.GoodsListActivity;
import cn.raldevex.mmbclient.page.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class TitleBarViewTest {

	@Test
	public void subPageTitleBarShowsItsNameAndItsBackButtonLeavesThePage() throws Exception {
		// Clears the activities kept by AppActivityStack, so what the back button does depends
		// only on this test's page.
		AppActivityStack.getInstance().finishAll();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The settings page keeps its MenuFragment in the R.id.content container, and the title
		// bar belongs to that fragment.
		MenuFragment page = (MenuFragment) settings.getSupportFragmentManager().findFragmentById(R.id.content);
		TitleBarView bar = page.titleBarView;
		assertEquals(View.VISIBLE, bar.getVisibility());
		TextView title = (TextView) bar.findViewById(R.id.menu_title);
		assertEquals("设置", title.getText().toString());
		assertEquals(View.VISIBLE, title.getVisibility());

		// the bar drops a back tap within 800 ms of the last tap anywhere in the app
		Thread.sleep(850);
		// The 850 ms sleep above puts this tap past the 800 ms guard.
		bar.findViewById(R.id.menu_back).performClick();
		assertTrue(settings.isFinishing());
		// Back does more than finish the page: it also starts MainActivity, whose intent is read
		// here.
		assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeTitleBarSearchOpensTheGoodsSearchForItsText() throws Exception {
		MainActivity main = AppStartHelper.startMain();
		// The home page is the fragment added under the tag rootPage.
		MenuFragment home = (MenuFragment) main.getSupportFragmentManager().findFragmentByTag("rootPage");
		TitleBarView bar = home.titleBarView;
		View search = bar.findViewById(R.id.menu_search);
		assertEquals(View.VISIBLE, search.getVisibility());
		TextView input = (TextView) search.findViewById(R.id.search_input);
		// the box starts with one of the shop's search keywords; the user types another
		assertTrue(input.getText().length() > 0);
		input.setText("保温杯");

		search.findViewById(R.id.search_button).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
		// The keyword travels inside a Bundle stored under the extra name bundle, not as a
		// top-level extra.
		assertEquals("保温杯", next.getBundleExtra("bundle").getString("keyword"));
	}
}
