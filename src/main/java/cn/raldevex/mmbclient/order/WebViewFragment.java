/*
 * Shows web pages in one WebView held by the activity (activity.mWebView) and shared by a stack of
 * these fragments. Each fragment creates that view only if it is absent, detaches it from any
 * earlier parent and adds it to its own container below the progress bar. onCreate reads
 * loading_url, fromNav and isRoot. onCreateView attaches and configures the view, registers the
 * "mmbclient" JavaScript interface, sets the cache mode and then loads the URL. removeWebView pops
 * this fragment: it steps the WebView back through the history recorded in the activity's last
 * webviewHisList entry and hands the view to the new top fragment.
 */
package cn.raldevex.mmbclient.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.jsinterface.MmbClientJSInterface;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.view.ProgressWebView;
import cn.raldevex.mmbclient.model.IndexVO;
import cn.raldevex.mmbclient.model.PageUrlVO;

@SuppressLint("HandlerLeak")
public class WebViewFragment extends MenuFragment {
    /**
     * Set in onCreate from getActivity; almost every method reaches the shared WebView through it,
     * so they depend on onCreate having run.
     */
    private BaseActivity activity;
    public View rootView;

    private Bundle arguments;
    /**
     * Replaced in onCreate by the "loading_url" argument, which is null if the key is absent;
     * later checks test for both null and empty.
     */
    private String loadingUrl = "";
    /**
     * Holds the page id only when loadingUrl parses to page type 1; otherwise it stays 0.
     */
    public int pageType;
    public boolean fromNav, isRoot;
    private RelativeLayout webContainer = null, contentLayout;

    /**
     * A View can have only one parent, and addView throws if it already has one. The shared
     * WebView is therefore removed from the previous fragment's container before it is added here.
     */
    private void attachWebView(View rootView) {
        if (activity.mWebView == null) {
            activity.mWebView = new ProgressWebView((BaseActivity) getActivity());
        }
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Keeps the WebView laid out beneath the progress bar inside the container.
        layoutParams1.addRule(RelativeLayout.BELOW, R.id.web_progressbar);
        webContainer = (RelativeLayout) rootView.findViewById(R.id.web_container);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_content_webview_fragment);
        if (activity.mWebView != null) {
            ViewGroup viewParent = (ViewGroup) activity.mWebView.getParent();
            if (viewParent != null) {
                viewParent.removeView(activity.mWebView);
            }
        }
        if (webContainer != null) {
            webContainer.addView(activity.mWebView, layoutParams1);
        }
        if (activity.mWebView != null) {
        }
    }

    /**
     * 为WebView添加JavaScript的接口。JavaScript文件中的方法才能调用我们设置的这些接口方法。
     */
    private void addJsInterface() {
        if (activity.mWebView != null) {
            // 添加JavaScript接口
            activity.mWebView.addJavascriptInterface(
                    new MmbClientJSInterface(activity, ((BaseActivity) getActivity()).jsInterfaceHandler),
                    "mmbclient");
        }
    }

    /**
     * Must run after attachWebView, which creates the shared WebView that this method configures.
     * The progress bar height is scaled from 4 units.
     */
    private void initWebView(View rootView) {
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.web_progressbar);
        progressBar.getLayoutParams().height = ClientUtils.scaleHeight(4);
        if (activity.mWebView != null) {
            activity.mWebView.setProgressbar(progressBar);
        }
        addJsInterface();
        // web 缓存配置;
        configureCache();
        if (activity.mWebView != null) {
            activity.mWebView.setOnTouchListener(new WebViewTouchListener(this));
        }
        // The current page may be another fragment; it reads its title from the shared WebView.
        MenuFragment mFragment = ClientUtils.getCurrentPage();
        if (mFragment != null) {
            mFragment.setTitleFromWebView(activity.mWebView);
        }
    }

    /**
     * Configures the WebView cache behavior.
     */
    @SuppressWarnings("deprecation")
    public void configureCache() {
        // When online, LOAD_DEFAULT applies normal cache rules. When offline,
        // LOAD_CACHE_ELSE_NETWORK serves cached pages even if they have expired.
        if (activity.mWebView != null && activity.mWebView.getSettings() != null) {
            activity.mWebView.getSettings().setAppCacheEnabled(true);
            if (AppState.isNetworkConnected) {
                activity.mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                activity.mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
    }

    /**
     * Shares rather than sets a title. The parameter is the share target, while the field supplies
     * the WebView. It shares only when both the page title and loadingUrl (the fragment's initial
     * URL, not the current one) are non-empty.
     */
    public void updateTitle(Activity activity) {
        String webTitle = "";
        if (this.activity != null && this.activity.mWebView != null) {
            webTitle = this.activity.mWebView.getTitle();
        }
        String tempUrl = loadingUrl;
        if (!TextUtils.isEmpty(tempUrl) && !TextUtils.isEmpty(webTitle)) {
            ClientUtils.shareProduct(activity, webTitle, ClientUtils.toPublicUrl(tempUrl));
        }
    }

    public void loadUrl(String url) {
        if (activity.mWebView != null) {
        	activity.mWebView.loadUrl(url);
        }
    }

    /**
     * Called on the fragment that becomes the top one after removeWebView. It needs rootView from
     * onCreateView and moves the shared WebView back into this fragment's container.
     */
    public void reattachWebView() {
        if (activity.mWebView != null && rootView != null) {
            if (webContainer != null) {
                webContainer.removeView(activity.mWebView);
            }
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams1.addRule(RelativeLayout.BELOW, R.id.web_progressbar);
            webContainer = (RelativeLayout) rootView.findViewById(R.id.web_container);
            if (activity.mWebView != null) {
                ViewGroup viewParent = (ViewGroup) activity.mWebView.getParent();
                if (viewParent != null) {
                    viewParent.removeView(activity.mWebView);
                }
            }
            if (webContainer != null) {
                webContainer.addView(activity.mWebView, layoutParams1);
            }
        }
    }

    /**
     * Set to 2 when a login prompt is shown by onBackPressedInternal; onResume consumes it and
     * resets it to 0.
     */
    public int pendingBack = 0;

    public void onBackPressedInternal(Activity activity) {
        // With no session, it shows a login prompt with the current URL and remembers this in
        // pendingBack. With a session, it goes straight to gotoServiceOrChat with 4.
        if (!UserSessionUtils.hasNewOpu(this.activity)) {
            pendingBack = 2;
            if (this.activity != null) {
                if (this.activity.mWebView != null) {
                    ChatNavigationUtil.showLoginPrompt(this.activity, 2,
                            this.activity.mWebView.getUrl(), 0);
                }
            }
        } else {
            if (this.activity != null) {
                if (this.activity.mWebView != null) {
                    ChatNavigationUtil.gotoServiceOrChat(this.activity, 4);
                }
            }
        }
    }

    /**
     * Assumes this fragment is the top one. Example: if the last history entry has index 3, the
     * loop calls goBack three times and lowers the stored index to 0. The entry is then removed,
     * the last fragment entry is dropped, and the fragment below, if any, reattaches the WebView.
     */
    public void removeWebView() {
        if (activity != null) {
            if (activity.mWebView != null) {
                if (webContainer != null) {
                    LogUtil.logWarn("removeWebView====111============" + activity);
                    webContainer.removeView(activity.mWebView);
                    BaseActivity mFragmentAct = (BaseActivity) getActivity();
                    if (mFragmentAct != null) {
                        if (mFragmentAct.webviewHisList != null && mFragmentAct.webviewHisList.size() > 0) {
                            IndexVO webviewHis = mFragmentAct.webviewHisList.get(mFragmentAct.webviewHisList.size() - 1);
                            if (webviewHis != null) {
                                int step = webviewHis.getIndex();
                                LogUtil.logWarn("step=============" + step);
                                // A step of zero or less skips going back, but the entry is still
                                // removed below.
                                if (step > 0) {
                                    for (int i = 0; i < step; i++) {
                                        LogUtil.logWarn("GlobalStaticVar.isBack==============="
                                                + AppState.isWebViewGoingBack);
                                        // The flag is set before every goBack call and is not
                                        // reset in this method.
                                        AppState.isWebViewGoingBack = true;
                                        mFragmentAct.mWebView.goBack();
                                        int x = mFragmentAct.webviewHisList.get(mFragmentAct.webviewHisList.size() - 1)
                                                .getIndex();
                                        mFragmentAct.webviewHisList.get(mFragmentAct.webviewHisList.size() - 1)
                                                .setIndex(x - 1);
                                    }
                                }
                            }
                            mFragmentAct.webviewHisList.remove(mFragmentAct.webviewHisList.size() - 1);
                        }
                        if (mFragmentAct.webViewFragments != null && mFragmentAct.webViewFragments.size() > 0) {
                            // The last element of the list is removed, not this instance by
                            // identity, so this fragment must be the last one in the list.
                            mFragmentAct.webViewFragments.remove(mFragmentAct.webViewFragments.size() - 1);
                            int count1 = mFragmentAct.webViewFragments.size();
                            LogUtil.logWarn("removeWebView====111==count1================" + count1);
                            if (count1 > 0) {
                                WebViewFragment mFragment = mFragmentAct.webViewFragments.get(count1 - 1);
                                mFragment.reattachWebView();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle leaves the defaults "", false and false.
        activity = (BaseActivity) getActivity();
        arguments = this.getArguments();
        if (arguments != null) {
            loadingUrl = arguments.getString("loading_url");
            fromNav = arguments.getBoolean("fromNav");
            isRoot = arguments.getBoolean("isRoot");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web_adweb, container, false);
        // Registering even a null listener makes the root view clickable, so touches do not fall
        // through to fragments stacked underneath.
        rootView.setOnClickListener(null);
        setupViews(rootView);
        attachWebView(rootView);
        initWebView(rootView);

        if (!TextUtils.isEmpty(loadingUrl)) {
            PageUrlVO vo = PageUrlUtil.parseUrl(loadingUrl);
            if (vo != null) {
                if (vo.getPageType() == 1) {
                    pageType = vo.getPageId();
                }
            }
        }
        LogUtil.logWarn("fromNav===========" + fromNav + "    isRoot=====" + isRoot);
        // The title bar is restyled and the nav bar shown only for a root page opened from
        // navigation.
        if (fromNav && isRoot) {
            LogUtil.logWarn("setTitleBarBg=======================");
            resetTitleText();
            setTitleRedBackground();
            showNavBar();
            requestViewFocus(rootView);
        }
        if (loadingUrl != null && !loadingUrl.equals("")) {
            LogUtil.logWarn("mCurrentLoadingUrl:::::::" + loadingUrl);
            if (activity.mWebView != null) {
                // The same WebView instance may still show the previous fragment's page, so it is
                // blanked before the new URL loads.
                activity.mWebView.clearView();
                activity.mWebView.loadUrl(loadingUrl);
            }
        }
        if (activity.mWebView != null) {
            activity.mWebView.requestFocus();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // AppState.totalCount is reset to 0 both when the view is destroyed and when the fragment
        // is destroyed.
        AppState.totalCount = 0;
    }

    @Override
    public void onDestroyView() {
        // Detaching the shared WebView frees it to be added to another fragment's container.
        webContainer.removeView(activity.mWebView);
        super.onDestroyView();
        AppState.totalCount = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingBack == 2) {
            pendingBack = 0;
            // After returning from the login prompt, it continues to chat only if a session now
            // exists; otherwise nothing happens.
            if (UserSessionUtils.hasNewOpu(activity)) {
                if (activity != null) {
                    if (activity.mWebView != null) {
                        ChatNavigationUtil.gotoServiceOrChat(activity, 4);
                    }
                }
            }
        }
    }
}
