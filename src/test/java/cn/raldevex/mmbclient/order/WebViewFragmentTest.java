/*
 * Opens the in-app web page for the about page's URL from a host activity. It polls until the
 * shadowed WebView has recorded a load, then checks that the loaded URL matches and that an
 * MmbClientJSInterface is registered under the name mmbclient.
 */
package cn.raldevex.mmbclient.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.jsinterface.MmbClientJSInterface;
import cn.raldevex.mmbclient.page.WebViewActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;

/** The in-app web page: it loads the link and offers the mmbclient bridge to the page's script. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

	@Test
	public void webPageLoadsTheLinkWithTheBridge() throws Exception {
		PageRunner.startServers();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		String url = ServerUrls.getAboutPageUrl();
		PageNavigator.openWebPage(host, url, false, false, false);
		WebViewActivity page = PageRunner.open(WebViewActivity.class, shadowOf(host).getNextStartedActivity());
		// mWebView may still be null when the page opens, so both the view and its last loaded URL
		// are polled.
		PageRunner.waitUntil(() -> page.mWebView != null && shadowOf(page.mWebView).getLastLoadedUrl() != null);
		assertEquals(url, shadowOf(page.mWebView).getLastLoadedUrl());
		// The cast throws if the object under mmbclient has another type; assertNotNull covers the
		// case where no interface was added at all.
		assertNotNull((MmbClientJSInterface) shadowOf(page.mWebView).getJavascriptInterface("mmbclient"));
	}
}
