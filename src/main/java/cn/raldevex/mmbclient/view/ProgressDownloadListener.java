/*
 * Hands each download the web page starts to whatever activity handles an ACTION_VIEW of its URL,
 * ignoring the other arguments.
 */
package cn.raldevex.mmbclient.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download the page starts goes to the system's browser.
 */
class ProgressDownloadListener implements DownloadListener {
	final ProgressWebView webView;

	ProgressDownloadListener(ProgressWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// NEW_TASK allows the start when the view's context is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			webView.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
