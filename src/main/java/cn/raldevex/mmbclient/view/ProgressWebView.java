/*
 * WebView used for the client's web pages. Construction enables JavaScript, DOM storage and an 8
 * MB app cache. It also installs MmbWebViewClient, ProgressWebChromeClient and a download
 * listener. loadUrl routes each URL one of three ways. Offline loads of valid URLs go to a bundled
 * error page, with the URL saved in AppState.pendingUrl. Login URLs, other than the QQ login and
 * back ones, become a native login or user-centre navigation. Any other URL has its domain checked
 * against a configured list and is rewritten on a match. Its cookies are then synced and the page
 * loads. The progress bar and upload callback are fields that the chrome client reads and writes.
 */
package cn.raldevex.mmbclient.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.MmbWebViewClient;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.model.PageUrlVO;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Arrays;

/**
 * 带进度条的WEbview
 */
public class ProgressWebView extends WebView {
	/**
	 * Hosting activity, used for network checks, shared preferences, navigation, the cache path
	 * and the chrome client's file chooser and toasts.
	 */
	BaseActivity activity;
	/**
	 * 设置该webview的配置
	 */
	private WebSettings settings = null;

	/**
	 * 进度条
	 */
	ProgressBar progressBar;

	/**
	 * mmbWebViewClient
	 */
	private MmbWebViewClient mmbWebViewClient;

	/**
	 * uploadMessage
	 */
	ValueCallback<Uri> uploadMessage = null;

	/**
	 * 按下的点
	 */
	private PointF touchDownPoint = new PointF();

	/**
	 * 上次滚动的距离
	 */
	private int lastScrollDelta = 0;

	/**
	 * 滚动余量
	 */
	private int touchSlop = 0;

	/**
	 * 滚动Webview的handler
	 */
	private Handler scrollHandler;

	/**
	 * ProgressWebView
	 * 
	 * @param context
	 */
	public ProgressWebView(BaseActivity context) {
		super(context);
		// initialize sets activity first, because applySettings reads it for the cache path and
		// hands it to the MmbWebViewClient.
		initialize(context);
	}

	/**
	 * initialize
	 * 
	 * @param context
	 */
	private void initialize(BaseActivity context) {
		activity = context;
		// Scaled touch slop is the smallest finger travel, in pixels, that onTouchEvent compares a
		// move against.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		applySettings();
		setWebChromeClient(new ProgressWebChromeClient(this, new WebChromeClient()));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void applySettings() {
		settings = this.getSettings();

		// 设置滚动条的样式
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		settings.setSavePassword(false);
		settings.setSaveFormData(false);

		// Pages without a declared charset are decoded as gb2312.
		settings.setDefaultTextEncodingName("gb2312");
		// Any exception while enabling storage, cache or file access is swallowed, so the rest of
		// the setup still runs.
		try {
			settings.setDomStorageEnabled(true);
			// 1024 * 1024 * 8 bytes, that is 8 MB.
			settings.setAppCacheMaxSize(1024 * 1024 * 8);
			if (activity != null) {
				String appCachePath = activity.getCacheDir().getAbsolutePath();
				settings.setAppCachePath(appCachePath);
			}
			settings.setAllowFileAccess(true);
		} catch (Exception e) {
		}
		this.requestFocus();
		this.requestFocusFromTouch();
		// mmbWebViewClient is created here during construction, which setHandler relies on, since
		// it calls straight through to it.
		initWebViewClient();
		initDownloadListener();
	}

	/**
	 * 初始化 DownloadListener
	 */
	private void initDownloadListener() {
		this.setDownloadListener(new ProgressDownloadListener(this));
	}

	/**
	 * 初始化 WebViewClient
	 */
	private void initWebViewClient() {
		mmbWebViewClient = new MmbWebViewClient();
		this.setWebViewClient(mmbWebViewClient);
		mmbWebViewClient.setSettings(this.getSettings());
		mmbWebViewClient.setContext(activity);
	}

	/**
	 * setProgressbar
	 * 
	 * @param prog
	 */
	public void setProgressbar(ProgressBar prog) {
		this.progressBar = prog;
	}

	/**
	 * Sets the page cache capacity through reflection when WebSettingsClassic is available
	 */
	protected void setPageCacheCapacity(WebSettings settings2) {
		// Looks up android.webkit.WebSettingsClassic by name and calls its setPageCacheCapacity(5)
		// on the given settings. A missing class is ignored silently, and other reflection
		// failures print a stack trace.
		try {
			String methodName = "setPageCacheCapacity";
			Class<?> classType = Class.forName("android.webkit.WebSettingsClassic");
			Method method = classType.getMethod(methodName, int.class);
			method.invoke(settings2, 5);
		} catch (ClassNotFoundException ex) {

		} catch (NoSuchMethodException ex) {
			ex.printStackTrace();

		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();

		} catch (IllegalAccessException ex) {
			ex.printStackTrace();

		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * loadUrl
	 * 
	 * @param url
	 */
	@Override
	public void loadUrl(String url) {
		// Every load clears isWebViewGoingBack, whichever branch it takes.
		AppState.isWebViewGoingBack = false;
		/*
		 * 如果网络不通并且地址有效,直接加载断网页面
		 */
		if (!ClientUtils.isNetworkConnected(activity) && MmbWebViewClient.checkUrlValid(url)) {
			// Only a URL that checkUrlValid accepts is diverted here; other URLs continue to the
			// checks below even while offline.
			AppState.pendingUrl = url;
			super.loadUrl("file:///android_asset/errorpage.html");
			return;
		}

		LogUtil.logWarn("url::begin:::" + url);
		// A URL containing login.do is intercepted unless it is a QQ login or back URL. When
		// activity is null it falls through and loads normally.
		if (url.contains("login.do") && !url.contains("qqloginOfTouch") && !url.contains("qqbackOfTouch")
				&& activity != null) {
			// When hasNewOpu is true, the user-centre page opens instead of login and the
			// requested URL is not loaded.
			if (UserSessionUtils.hasNewOpu(activity)) {
				String urlStr = ServerUrls.getUserCenterUrl();
				PageUrlVO urlVO = PageUrlUtil.parseUrl(urlStr);
				PageNavigator.navigatePage(urlVO, activity, false, false, null);
				return;
			}

			Bundle backtobundle = null;
			// The backto parameter and the query string are read separately, and each is
			// URL-decoded before it goes into the Bundle.
			String backtoparams = ClientUtils.getUrlParam(url, "backto");

			String otherParams = ClientUtils.buildQueryString(url);
			// Bundle is used to save backto info
			if (!TextUtils.isEmpty(backtoparams)) {
				if (backtobundle == null) {
					backtobundle = new Bundle();
				}
				try {
					// Example: a%2Fb decodes to a/b before it is stored under "backto".
					backtoparams = URLDecoder.decode(backtoparams, "UTF-8");
					// 将返回url存入bundle类中
					backtobundle.putString("backto", backtoparams);
				} catch (UnsupportedEncodingException e) {
					// If decoding fails, the key is left unset but the Bundle is kept.
					e.printStackTrace();
				}

				LogUtil.logWarn("backto==backToParams===" + backtoparams);
			}

			// 支持多个参数的传递
			if (!TextUtils.isEmpty(otherParams)) {
				if (backtobundle == null) {
					backtobundle = new Bundle();
				}
				try {
					otherParams = URLDecoder.decode(otherParams, "UTF-8");
					backtobundle.putString("otherParams", otherParams);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				LogUtil.logWarn("backto===otherParams ====" + otherParams);
			}
			LogUtil.logWarn("goToLoginFragment=============ProgressWebView");
			PageNavigator.openLogin(backtobundle, activity, false);
			return;
		}
		/*
		 * 使用域名过滤，域名符合配置的URL改写后再加载
		 */
		String domainTag = null;

		if (activity != null) {
			// domain_tag holds a colon-separated list of domains; an absent or empty value falls
			// back to the built-in default list below.
			SharedPreferences sp = activity.getSharedPreferences("application_config",
					Context.MODE_PRIVATE);
			if (sp != null) {
				domainTag = sp.getString("domain_tag", "");
			}
			LogUtil.logError("md", "从sp中取值 =======" + domainTag);
		}

		if (TextUtils.isEmpty(domainTag)) {
			// 为空时使用默认域名
			domainTag = new StringBuilder().append("shopclient.example").append(":").append("partner-one.example")
					.append(":").append("partner-two.example").toString();
			LogUtil.logError("md", "为空进来了===========" + domainTag);
		}

		// 将域名和应用配置中的域名对比，相符才改写
		LogUtil.logError("md", "before  url---------" + url);
		// An empty domain skips the rewrite.
		String domain = ServerUrls.getDomainFromUrl(url);
		LogUtil.logDebugTagged("md", "过滤之后的域名--------" + domain);
		// The domain is compared against each entry of the colon-joined list. Only
		// matching domains are rewritten.
		if (!TextUtils.isEmpty(domain) && Arrays.asList(domainTag.split(":")).contains(domain)) {
			// Example: with the default list, a URL whose domain is partner-one.example matches
			// the second entry and is rewritten; a domain outside the list loads unchanged.
			url = ServerUrls.rewriteWapUrl(url);
			LogUtil.logError("md", "包含该域名---------" + url);
		} else {
			LogUtil.logError("md", "no  match ---------" + url);
		}

		// Cookies are synced for the final URL, after any rewrite, just before it loads.
		ClientUtils.syncCookies(activity, url);
		super.loadUrl(url == null ? "" : url);

	}

	/**
	 * onScrollChanged
	 * 
	 * @param l
	 * @param t
	 * @param oldl
	 * @param oldt
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * onTouchEvent
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// handle scrolling action
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only the y of the down point is kept, since moves are measured vertically.
			touchDownPoint.y = (int) e.getY();
			// Sets the static isTouchEvent flag on every touch down; nothing in this class resets
			// it.
			MmbWebViewClient.isTouchEvent = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// The distance is absolute, so up and down drags count the same. Example: down at 400
			// and moved to 380 gives 20.
			lastScrollDelta = Math.abs((int) (touchDownPoint.y - e.getY()));
			if (lastScrollDelta >= touchSlop && scrollHandler != null) {
			}
			break;
		}

		// The event always reaches WebView's own handling, so the page still scrolls and receives
		// taps.
		return super.onTouchEvent(e);
	}

	/**
	 * 设置MmbWebViewClient的handler
	 */
	public void setHandler(Handler handler) {
		mmbWebViewClient.setHandler(handler);
	}

	/**
	 * Getter of mMmbWebViewClient.
	 */
	public MmbWebViewClient getmMmbWebViewClient() {
		return mmbWebViewClient;
	}

	/**
	 * Setter of mMmbWebViewClient.
	 */
	public void setmMmbWebViewClient(MmbWebViewClient mmbWebViewClient) {
		this.mmbWebViewClient = mmbWebViewClient;
	}

	/**
	 * Getter of uploadMessage.
	 */
	public ValueCallback<Uri> getmUploadMessage() {
		return uploadMessage;
	}

	/**
	 * Setter of uploadMessage.
	 */
	public void setmUploadMessage(ValueCallback<Uri> uploadMessage) {
		this.uploadMessage = uploadMessage;
	}

	/**
	 * setWebViewScrollerHandler
	 * 
	 * @param scrollHandler
	 */
	public void setWebViewScrollerHandler(Handler scrollHandler) {
		// The handler is only stored here; the move branch of onTouchEvent checks it for null.
		this.scrollHandler = scrollHandler;
	}

}
