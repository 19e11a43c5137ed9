package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;

/** The page shell's web view: offline, a page is kept for later and the bundled error page shows. */
@RunWith(RobolectricTestRunner.class)
public class ProgressWebViewTest {

	@Test
	public void showsTheErrorPageWhenOffline() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ProgressWebView webView = new ProgressWebView(activity);
		webView.loadUrl("http://client.shop.example/wap/shop/orders.do");
		assertEquals("http://client.shop.example/wap/shop/orders.do", AppState.pendingUrl);
		assertEquals("file:///android_asset/errorpage.html", shadowOf(webView).getLastLoadedUrl());
	}

	/** Only a host of the configured domain list gets the app's parameters, not one whose name is part of an entry. */
	@Test
	public void rewritesOnlyTheConfiguredDomains() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		activity.getSharedPreferences("application_config", Context.MODE_PRIVATE).edit()
				.putString("domain_tag", "shop.com:partner.com").commit();
		ProgressWebView webView = new ProgressWebView(activity);
		webView.loadUrl("http://m.op.com/page.html");
		assertEquals("http://m.op.com/page.html", shadowOf(webView).getLastLoadedUrl());
		webView.loadUrl("http://m.shop.com/page.html");
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://m.shop.com/page.html?a="));
	}
}
