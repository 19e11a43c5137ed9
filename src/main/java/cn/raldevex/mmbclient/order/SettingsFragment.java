/*
 * Builds the settings screen, where each row and the logout button are wired to this fragment's
 * onClick. onCreateView inflates the layout and calls initViews, which finds and sizes the views,
 * binds the listeners and loads their current state. onClick dispatches on the view id to toggles
 * for push and network mode, cache clearing, a call confirmation, version update, sharing and
 * logout. Push state lives in the push_setting preferences and network mode in
 * AppState.netVersion. logoutRunning keeps a second logout request from starting while one is in
 * flight.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.util.image.ImageLoader;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.view.TwoButtonDialog;
import cn.raldevex.mmbclient.view.LoadingDialog;
import cn.raldevex.mmbclient.view.SettingItemView;
import cn.raldevex.mmbclient.dimen.TextSizes;

import com.raldevex.android.support.v4.app.FragmentActivity;

public class SettingsFragment extends MenuFragment implements View.OnClickListener {

	public SettingItemView pushItem;
	private SettingItemView networkItem;
	private SettingItemView recommendItem;
	private SettingItemView feedbackItem;
	private SettingItemView aboutItem;
	private SettingItemView hotlineItem;
	private SettingItemView versionItem;
	private SettingItemView clearCacheItem;
	/**
	 * Assigned in refreshSettings. togglePushSetting reads it without a null check, so
	 * refreshSettings must have run with a non-null activity first.
	 */
	private SharedPreferences prefs;
	/**
	 * Hosting activity, captured in onCreateView. CallDialogHandler and LogoutListener also use it
	 * for toasts, intents and clearing session data.
	 */
	FragmentActivity activity;
	Button logoutButton;
	/**
	 * True while a logout may start. logout sets it false before sending the request, and
	 * LogoutListener sets it back as soon as any reply arrives, so repeated taps send only one
	 * request at a time.
	 */
	boolean logoutRunning = true;

	/**
	 * The order matters because bindClickListeners and refreshSettings both dereference the views
	 * that findViews assigns.
	 */
	private void initViews(View view) {
		findViews(view);
		bindClickListeners();
		refreshSettings();
	}

	/**
	 * No call is placed here. The call starts only after the user confirms in the dialog, and
	 * CallDialogHandler dismisses the dialog on either button.
	 */
	private void callService(String phoneNumber) {
		if (activity != null) {
			TwoButtonDialog confirmDialog = new TwoButtonDialog(activity, "继续拨打请点击确定！");
			confirmDialog.setCancelable(false);
			confirmDialog.show();
			confirmDialog.setListener(new CallDialogHandler(this,
					confirmDialog, phoneNumber));
		}
	}

	private void bindClickListeners() {
		pushItem.setOnClickListener(this);
		networkItem.setOnClickListener(this);
		recommendItem.setOnClickListener(this);// 推荐给好友
		feedbackItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		hotlineItem.setOnClickListener(this);
		versionItem.setOnClickListener(this);// 版本更新
		clearCacheItem.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	private void refreshSettings() {
		if (activity != null) {
			prefs = activity.getSharedPreferences("push_setting",
					Context.MODE_PRIVATE);
			// Push defaults to on when the key has never been written. togglePushSetting uses the
			// same default, so both agree on first run.
			if (prefs.getBoolean("push_on_or_off", true)) {
				pushItem.setArrowResource(R.drawable.checkbox_on_enable);
			} else {
				pushItem.setArrowResource(R.drawable.checkbox_off_enable);
			}
			if (UserSessionUtils.hasNewOpu(activity) == true) {
				logoutButton.setVisibility(View.VISIBLE);
			} else {
				logoutButton.setVisibility(View.GONE);
			}
			refreshNetworkMode();
			updateVersionText();
		}
	}

	// 更新版本文本
	private void updateVersionText() {
		// The label says "latest" when newVersionName is empty or equals "V" plus versionName,
		// ignoring case. For example, versionName "2.1" matches newVersionName "v2.1".
		String newVersionName = AppState.newVersionName;
		String versionName = AppState.versionName;
		SpannableString spanner = null;
		if (TextUtils.isEmpty(newVersionName)) {
			versionItem.setLeftTextView("版本更新（已是最新版本）V" + versionName);
		} else if (("V" + versionName).equalsIgnoreCase(newVersionName)) {
			versionItem.setLeftTextView("版本更新（已是最新版本）V" + versionName);
		} else {
			String version = "版本更新（有新版本!）" + newVersionName;
			spanner = new SpannableString(version);
			// The span starts after the first four characters of the label, so everything after
			// them, including newVersionName, is drawn in red.
			spanner.setSpan(new ForegroundColorSpan(Color.RED), 4,
					version.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			versionItem.setLeftTextView(spanner);
		}
	}

	/**
	 * The same LoadingDialog goes to the task and to LogoutListener, which dismisses it when the
	 * reply arrives.
	 */
	private void logout() {
		if (logoutRunning) {
			logoutRunning = false;
			LoadingDialog dialog = new LoadingDialog(activity, false);
			HttpRequestTask task = new HttpRequestTask(activity, dialog);
			task.setListener(new LogoutListener(this, dialog));
			task.execute(ServerUrls.getLogoutUrl());
		}
	}

	private void findViews(View view) {
		pushItem = (SettingItemView) view.findViewById(R.id.push_item);
		pushItem.setArrowSize(ClientUtils.scaleWidth(54),
				ClientUtils.scaleWidthRatio(54, 54));
		pushItem.setLeftTextView("开通推送消息");

		networkItem = (SettingItemView) view.findViewById(R.id.network_item);
		networkItem.setArrowSize(ClientUtils.scaleWidth(54),
				ClientUtils.scaleWidthRatio(54, 54));
		networkItem.setSplitLineViewState(false);
		networkItem.setLeftTextView("2G网络流畅模式");

		recommendItem = (SettingItemView) view
				.findViewById(R.id.recommend_to_friend_item);
		recommendItem.setLeftTextView("推荐给好友");
		feedbackItem = (SettingItemView) view.findViewById(R.id.feedback_item);
		feedbackItem.setLeftTextView("意见反馈");
		aboutItem = (SettingItemView) view.findViewById(R.id.about_item);
		aboutItem.setLeftTextView("关于我们");
		int arrowWidth = ClientUtils.scaleWidth(55);
		hotlineItem = (SettingItemView) view
				.findViewById(R.id.customer_service_item);
		hotlineItem.setArrowSize(arrowWidth, arrowWidth);
		hotlineItem.setArrowResource(R.drawable.icon_dial);
		hotlineItem.setLeftTextView("客服热线：400-555-0123");
		hotlineItem.setSplitLineViewState(false);

		clearCacheItem = (SettingItemView) view.findViewById(R.id.clear_cache);
		clearCacheItem.setLeftTextView("清除缓存");
		clearCacheItem.setSplitLineViewState(false);

		versionItem = (SettingItemView) view
				.findViewById(R.id.version_update_item);

		logoutButton = (Button) view.findViewById(R.id.logout);
		logoutButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logoutButton
				.getLayoutParams();
		// The params object is edited in place from onCreateView, before the first layout pass, so
		// the new sizes apply without calling setLayoutParams.
		params.width = ClientUtils.scaleWidth(990);
		params.height = ClientUtils.scaleWidthRatio(990, 130);
		params.leftMargin = ClientUtils.scaleWidth(40);
		params.topMargin = ClientUtils.scaleHeight(90);
		params.rightMargin = ClientUtils.scaleWidth(40);
		params.bottomMargin = ClientUtils.scaleHeight(100);
	}

	/**
	 * Empties the caches of both image loaders and then deletes the image cache directory for
	 * "mmb". A failure while deleting that directory is swallowed, and the success toast is shown
	 * in every case.
	 */
	private void clearCache() {
		ImageLoader2 imageLoader = new ImageLoader2();
		imageLoader.init(activity);
		imageLoader.clearCache();
		ImageLoader imageLoader2 = new ImageLoader();
		imageLoader2.init(activity);
		imageLoader2.clearCache();
		try {
			ClientUtils.deleteRecursively(cn.raldevex.mmbclient.imgdownload.ImageCache
							.getCacheDir(getActivity(), "mmb"));
		} catch (Exception e) {
		}
		ClientUtils.showToast(activity, "亲，已为您清除成功！");
	}

	private void openFeedback() {
		PageNavigator.openFeedBack(activity);
	}

	private void openAbout() {
		PageNavigator.openWebPage(activity, ServerUrls.getAboutPageUrl(), false, false, false);
	}

	/**
	 * The cast requires the host to be a BaseActivity. The flag and the checkbox icon are flipped
	 * together so the row always matches the stored value.
	 */
	private void togglePushSetting() {
		BaseActivity process = (BaseActivity) activity;
		if (prefs.getBoolean("push_on_or_off", true)) {
			// commit writes synchronously, so the new value is stored before setPushMessageSetting
			// runs below.
			prefs.edit().putBoolean("push_on_or_off", false).commit();
			pushItem.setArrowResource(R.drawable.checkbox_off_enable);
		} else {
			prefs.edit().putBoolean("push_on_or_off", true).commit();
			pushItem.setArrowResource(R.drawable.checkbox_on_enable);
		}
		if (process != null) {
			process.setPushMessageSetting();
		}
	}

	/**
	 * netVersion 2 shows as checked and any other value as unchecked. The mode is saved as
	 * lastNetVersion only while connected.
	 */
	public void refreshNetworkMode() {
		if (AppState.netVersion == 2) {
			networkItem.setArrowResource(R.drawable.checkbox_on_enable);
		} else {
			networkItem.setArrowResource(R.drawable.checkbox_off_enable);
		}
		if (ClientUtils.isNetworkConnected(activity)) {
			NetworkTypeUtil.saveNetTypeValue(activity, "lastNetVersion",
					AppState.netVersion);// 用于记录上次的流量模式
		}
	}

	/**
	 * Switches netVersion between 2 and 3, and any value other than 2 becomes 2. For example, 2
	 * becomes 3, and 3 or 0 becomes 2. The home fragment, if one exists, refetches with argument 2
	 * so its content follows the new mode.
	 */
	public void toggleNetworkMode() {
		if (AppState.netVersion == 2) {
			networkItem.setArrowResource(R.drawable.checkbox_off_enable);
			AppState.netVersion = 3;
		} else {
			networkItem.setArrowResource(R.drawable.checkbox_on_enable);
			AppState.netVersion = 2;
		}
		if (AppState.homeFragment != null) {
			AppState.homeFragment.fetchData(2);
		}
		if (ClientUtils.isNetworkConnected(activity)) {// 用户正确点击了切换按钮后，才记录上次的网络模式
			NetworkTypeUtil.saveNetTypeValue(activity, "lastNetVersion",
					AppState.netVersion);// 用于记录上次的流量模式
		}
	}

	@Override
	public void onClick(View view) {
		if (activity != null) {
			// Clicks are ignored while activity is null. The network toggle and version update
			// also need a connection; without one they only show a toast and change nothing.
			switch (view.getId()) {
			case R.id.push_item:
				togglePushSetting();
				break;
			case R.id.network_item: {
				if (ClientUtils.isNetworkConnected(activity)) {
					ClientUtils.trackClick(activity, "设置-版本切换");
					toggleNetworkMode();
				} else {
					ClientUtils.showToast(activity, "网络未连接，联网后请重试");
				}
			}
				break;
			case R.id.feedback_item:
				openFeedback();
				ClientUtils.trackClick(activity, "设置-意见反馈");
				break;
			case R.id.customer_service_item:
				// The same hotline shown in the row label is dialed, but only after confirmation
				// through callService.
				callService("4005550123");
				ClientUtils.trackClick(activity, "设置-客服电话");
				break;
			case R.id.clear_cache:
				clearCache();
				ClientUtils.trackClick(activity, "设置-清除缓存");
				break;
			case R.id.about_item:
				openAbout();
				break;
			case R.id.logout:
				logout();
				break;
			case R.id.version_update_item:
				ClientUtils.trackClick(activity, "设置-版本更新");
				if (ClientUtils.isNetworkConnected(activity)) {
					BaseActivity activityProcess = (BaseActivity) activity;
					// Like togglePushSetting, this relies on the host being a BaseActivity.
					activityProcess.updateVersion();
				} else {
					ClientUtils.showToast(activity, activity.getResources()
							.getString(R.string.apkdownload_network_disconnect));
				}
				break;
			case R.id.recommend_to_friend_item:// 推荐给好友
				ClientUtils.shareText(activity, "示例商城",
						"好友为您推荐的应用：http://shop.example/wap/touch/client/download.jsp （来源：示例商城)");
				ClientUtils.trackClick(activity, "设置-推荐给好友");
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.settings, container, false);
		setupViews(rootView);
		// Passing null still marks the root clickable, so taps on empty areas are consumed here
		// instead of reaching views behind the fragment.
		rootView.setOnClickListener(null);
		// activity must be assigned before initViews runs. Otherwise refreshSettings skips loading
		// state and prefs stays null.
		activity = (FragmentActivity) getActivity();
		AppState.currentFragment = this;
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the shared AppState.totalCount once this fragment is destroyed.
		AppState.totalCount = 0;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
