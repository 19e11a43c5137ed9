package cn.raldevex.mmbclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.ColumnListFragment;
import cn.raldevex.mmbclient.order.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class SplashPageActivityTest {

	@Test
	public void startGoesFromTheSplashToTheHomePageWithTheMenuTabs() throws Exception {
		Intent intent = AppStartHelper.splashToMain();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("is_from_splash", false));

		MainActivity main = AppStartHelper.startMain(intent);
		MenuFragment root = (MenuFragment) main.getSupportFragmentManager().findFragmentByTag("rootPage");
		// the first tab's column: HomeFragment, or the column list it hands a product feed to
		assertTrue(root instanceof HomeFragment || root instanceof ColumnListFragment);
		assertEquals(1, root.getArguments().getInt("columnId"));
		// the page sits in the shell's fragment container
		assertSame(main.findViewById(R.id.content), root.getView().getParent());
		// one tab a menu item, from the menu the shop stand-in sent
		LinearLayout tabs = (LinearLayout) root.navigationBarView.findViewById(R.id.menu_container);
		assertTrue(AppState.items.size() > 0);
		assertEquals(AppState.items.size(), tabs.getChildCount());
		assertEquals(View.VISIBLE, root.navigationBarView.getVisibility());
	}
}
