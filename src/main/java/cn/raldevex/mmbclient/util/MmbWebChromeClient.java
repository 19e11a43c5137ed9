package cn.raldevex.mmbclient.util;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebChromeClient that hands progress and titles on to the client it wraps, and declares the
 * file-chooser calls a page's file input makes, which a subclass answers.
 */
public class MmbWebChromeClient extends WebChromeClient {
	private final WebChromeClient client;

	public MmbWebChromeClient(WebChromeClient client) {
		this.client = client;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (client != null) {
			client.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (client != null) {
			client.onReceivedTitle(view, title);
		}
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
	}
}
