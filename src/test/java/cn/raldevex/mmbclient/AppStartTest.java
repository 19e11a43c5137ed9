package cn.raldevex.mmbclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.ColumnListFragment;
import cn.raldevex.mmbclient.order.HomeFragment;

/**
 * The app's start, as Android runs it: the launcher activity from the manifest goes on to
 * MainActivity with its home page. Prints what the screen shows (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void splashGoesOnToTheHomePageWithTheMenuTabs() throws Exception {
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
		print("MainActivity", main);
	}

	static void print(String title, Activity activity) {
		StringBuilder sb = new StringBuilder("=== " + title + " ===\n");
		collect(activity.getWindow().getDecorView(), sb, 0);
		System.out.println(sb);
	}

	private static void collect(View view, StringBuilder sb, int depth) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append("  ".repeat(depth)).append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb, depth + 1);
			}
		}
	}
}
