/*
 * Routes link clicks in a WebView. A touched link that parses to a page type other than plain web
 * opens a native page, and other http(s) links are handed to a UrlStatusTask. Network images are
 * held back while a page loads. The settings, context and handler come from setters, and each step
 * that needs one of them is skipped when it is null.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.raldevex.mmbclient.model.PageUrlVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * 网页页面的WebViewClient: 用户点击的站内链接打开对应的本地页面，其余地址先检查是否可达，不可达时显示断网页面
 */
public class MmbWebViewClient extends WebViewClient {
	/** 最近一次是否为用户触摸(由ProgressWebView在按下时设置) */
	public static boolean isTouchEvent = false;

	private WebSettings settings;
	private Context context;
	private Handler handler;

	public MmbWebViewClient() {
	}

	public void setSettings(WebSettings settings) {
		this.settings = settings;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 是否为可请求的网页地址(http或https)
	 */
	public static boolean checkUrlValid(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (!checkUrlValid(url)) {
			return false;
		}
		// The touch flag is cleared only on this branch, so it stays set when the context is not a
		// FragmentActivity.
		if (isTouchEvent && context instanceof FragmentActivity) {
			isTouchEvent = false;
			PageUrlVO pageUrl = PageUrlUtil.parseUrl(url);
			// 类型10是普通网页，其余有本地页面
			if (pageUrl != null && pageUrl.getPageType() != 10) {
				PageNavigator.navigatePage(pageUrl, (FragmentActivity) context, false, false, null);
				return true;
			}
		}
		UrlStatusTask task = new UrlStatusTask();
		task.setCallback(new WebViewErrorCallback(this, url, view));
		task.execute(new String[] { url });
		// Returning true stops the WebView from loading the URL itself; the task and its
		// WebViewErrorCallback receive the url and the view instead.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (settings != null) {
			// 先显示文字，页面加载完再加载图片
			settings.setBlockNetworkImage(true);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (settings != null) {
			settings.setBlockNetworkImage(false);
		}
		if (handler != null) {
			// Message 0 is sent to the handler only after images have been unblocked again.
			handler.sendEmptyMessage(0);
		}
	}
}
