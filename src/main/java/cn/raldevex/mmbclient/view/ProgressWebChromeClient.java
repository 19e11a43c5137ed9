/*
 * Chrome client for ProgressWebView that drives the view's progress bar, picks up the session id
 * from page cookies and handles file-upload picking. Progress below 100 shows and updates the bar,
 * and 100 hides it. When a title arrives, the cookies for the current URL are scanned for
 * JSESSIONID, and a new value is stored through UserSessionUtils. All three openFileChooser
 * overloads end in the single-argument one. It stores the callback on the view, prepares a camera
 * file path and starts a chooser for an activity result.
 */
package cn.raldevex.mmbclient.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.MmbWebChromeClient;
import cn.raldevex.mmbclient.util.UserSessionUtils;

import java.io.File;

/**
 * ProgressWebView 的 WebChromeClient
 */
class ProgressWebChromeClient extends MmbWebChromeClient {

	final ProgressWebView webView;

	ProgressWebChromeClient(ProgressWebView progressWebView, WebChromeClient webChromeClient) {
		super(webChromeClient);
		this.webView = progressWebView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// progressBar stays null until setProgressbar is called on the view; until then progress
		// updates are ignored.
		ProgressBar progressBar = webView.progressBar;
		if (progressBar != null) {
			if (newProgress >= 100) {

				progressBar.setVisibility(View.INVISIBLE);
			} else {
				// A bar hidden by an earlier 100 is shown again by a later value, such as 10 on
				// the next load, before its progress is set.
				if (progressBar.getVisibility() == View.INVISIBLE) {

					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}

		}

	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		CookieManager cookieManager = CookieManager.getInstance();
		String cookieStr = cookieManager.getCookie(view.getUrl());
		if (cookieStr != null && !cookieStr.equals("")) {
			String[] cookies = cookieStr.split(";");
			for (int i = 0; i < cookies.length; i++) {
				// The split with limit 2 keeps only the cookie name for the log, so cookie values
				// are not written out.
				LogUtil.logWarn("cookies[i]:::::" + cookies[i].split("=", 2)[0]);
				if (cookies[i].trim().startsWith("JSESSIONID=")) {
					// Example: " JSESSIONID=abc123" trims to "JSESSIONID=abc123", and the
					// substring after the 11-character prefix is "abc123".
					String jessionid = cookies[i].trim().substring(new String("JSESSIONID=").length());
					LogUtil.logWarn("webview jessionid received");
					// Only a non-empty id that differs from the logged-in user's sid is saved, so
					// further titles on the same session change nothing.
					if (jessionid != null && !jessionid.equals("") && !jessionid.equals(AppState.loginUser.getSid())) {
						UserSessionUtils.updateSid(webView.activity, jessionid);
					}
				}
			}
		}

	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		// acceptType is ignored; every request offers images only.
		openFileChooser(uploadMsg);
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		webView.uploadMessage = uploadMsg;

		String sdcardState = Environment.getExternalStorageState();
		if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			CharSequence sdcardEsxitFailedMessage = "内存卡不存在";
			Toast.makeText(webView.activity, sdcardEsxitFailedMessage, Toast.LENGTH_LONG).show();

			// With no mounted external storage the callback is answered with null at once and then
			// cleared from the view.
			webView.uploadMessage.onReceiveValue(null);
			webView.uploadMessage = null;
			return;
		}

		File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		LogUtil.logWarn("externalDataDir:" + externalDataDir);
		File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "shopclient");
		cameraDataDir.mkdirs();
		// The photo path is DCIM/shopclient/IMG_<millis>.jpg, kept in the static
		// BaseActivity.curImagePath; each new call overwrites it.
		BaseActivity.curImagePath = cameraDataDir.getAbsolutePath() + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		webView.uploadMessage = uploadMsg;
		Intent i2 = new Intent(Intent.ACTION_GET_CONTENT);
		i2.addCategory(Intent.CATEGORY_OPENABLE);
		i2.setType("image/*");

		// Gallery picker with the camera offered as an extra choice; camera intent i writes its
		// photo to curImagePath.
		Intent chooserIntent = Intent.createChooser(i2, "选择图片");
		// The camera intent is told to write its photo to curImagePath and is offered as an extra
		// entry next to the gallery picker.
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(BaseActivity.curImagePath)));
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { i });

		// The result returns to the hosting activity under FILECHOOSER_RESULTCODE, while
		// uploadMessage on the view holds the callback to answer.
		webView.activity.startActivityForResult(chooserIntent, BaseActivity.FILECHOOSER_RESULTCODE);

	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		// capture is ignored as well, so the camera is only offered through the chooser.
		openFileChooser(uploadMsg);
	}

}
