/*
 * Checks that MenuLoader fills AppState.items with five tabs: from the server when it answers, and
 * from the bundled menu otherwise. Each test starts a loader whose callback sets a flag, then
 * await pumps the main looper until the flag is set. The server's port is written to the
 * http.proxyPort system property before loading. That property and AppState.items are JVM-wide and
 * outlive a test, so the fallback test restores the port in a finally block.
 */
package cn.raldevex.mmbclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.MenuVO;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stub.server.StubServers;

/** The bottom menu: MenuLoader takes the tabs from the server, else from the bundled menu.json. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MenuLoaderTest {
	/**
	 * Set once per class by startServers. The fallback test reads it again to put the proxy port
	 * back after pointing it at port 1.
	 */
	private static int port;

	@BeforeClass
	public static void startServers() throws Exception {
		port = StubServers.start();
	}

	@Test
	public void loadsTheFiveTabsFromTheServerAndCachesThem() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Set before load so that the loader's request goes through the server started for this
		// class.
		System.setProperty("http.proxyPort", String.valueOf(port));
		final boolean[] ready = { false };
		// The callback runs when loading ends. A one-element array is used because the lambda
		// cannot assign a local variable.
		new MenuLoader(context, () -> ready[0] = true).load();
		await(ready);

		assertEquals(tabs(), labels(AppState.items));
		// Besides the labels, the test checks the first tab's URL, the stored menu version "3" and
		// the menu.txt copy read back through FileObjectStore. So a server load must also update
		// the version and the cache.
		assertEquals("http://client.example/wap/touch/html/column/columnId_1.htm", AppState.items.get(0).getMenuLoadingUrl());
		assertEquals("3", context.getSharedPreferences("menu_version", 0).getString("v", ""));
		assertEquals(tabs(), labels(new FileObjectStore<MenuVO>().loadList(context, "menu.txt")));
	}

	@Test
	public void fallsBackToTheBundledMenuWhenTheServerCannotBeReached() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Nothing listens on port 1: the request fails and no menu is cached yet.
		System.setProperty("http.proxyPort", "1");
		try {
			final boolean[] ready = { false };
			new MenuLoader(context, () -> ready[0] = true).load();
			await(ready);
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(port));
		}
		assertEquals(tabs(), labels(AppState.items));
		// A fifth-tab image name starting with R.drawable marks the bundled menu as the source of
		// the items.
		assertTrue(AppState.items.get(4).getMenuNormalImageUrl().startsWith("R.drawable"));
	}

	/**
	 * These are the expected labels in tab order. assertEquals on lists is order-sensitive, so the
	 * order matters as much as the names.
	 */
	private static List<String> tabs() {
		List<String> tabs = new ArrayList<String>();
		for (String t : new String[] { "首页", "发现", "分类", "购物车", "我的" }) {
			tabs.add(t);
		}
		return tabs;
	}

	private static List<String> labels(List<MenuVO> items) {
		List<String> labels = new ArrayList<String>();
		for (MenuVO m : items) {
			labels.add(m.getMenuLabel());
		}
		return labels;
	}

	/**
	 * Pumps the main looper every 20 ms, for up to 15 seconds, so callbacks posted there can run.
	 * It fails with "timed out" if the flag is still false by then.
	 */
	private static void await(boolean[] done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done[0] && System.currentTimeMillis() < end) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done[0]);
	}
}
