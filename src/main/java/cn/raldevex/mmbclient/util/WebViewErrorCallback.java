/*
 * On status -1, it remembers the URL in AppState.pendingUrl and shows the bundled error page; any
 * other status loads the URL in the WebView.
 */
package cn.raldevex.mmbclient.util;

import android.webkit.WebView;

import cn.raldevex.mmbclient.config.AppState;

class WebViewErrorCallback implements StatusCallback 
{
	final MmbWebViewClient client;
	final String url;
	final WebView view;

	WebViewErrorCallback(MmbWebViewClient this0, String s, WebView webview)
	{
		client = this0;
		url = s;
		view = webview;
	}

	@Override
	public void onResult(final int status)
	{
		if (status == -1)
		{
			AppState.pendingUrl = url;//缓存要加载的url
			// The current load is stopped before the error page is shown in its place.
			view.stopLoading();
			view.loadUrl("file:///android_asset/errorpage.html");
		} else
		{
			view.loadUrl(url);
		}
	}
}
