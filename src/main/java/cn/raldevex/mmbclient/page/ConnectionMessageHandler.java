/*
 * Handler that turns posted codes into UI changes. It hides timed views (20, 55), reports
 * connection results (18, 19), tracks soft-keyboard state (1) and closes the keyboard (2).
 * Keyboard state is kept in both BaseActivity.isKeyBoardShow and AppState.isKeyboardShown.
 * clickDialog decides whether connection outcomes are announced. The codes match those that
 * NetVersionHideTask, ViewHideTask, ConnectTimeoutTask, KeyboardChangeHandler and
 * NetStateChangeReceiver post to mHandler.
 */
package cn.raldevex.mmbclient.page;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.view.NetVersionChangeView;

@SuppressLint("HandlerLeak")
class ConnectionMessageHandler extends Handler {
	final BaseActivity activity;

	ConnectionMessageHandler(BaseActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		// The view is hidden only if it is still visible when the delayed message arrives.
		case 20:
			NetVersionChangeView versionView = (NetVersionChangeView) message.obj;
			if ((versionView != null) && (versionView.getVisibility() == View.VISIBLE)) {
				versionView.setVisibility(View.GONE);
			}
			break;

		// Unlike 20, this hides the view whatever its current visibility is.
		case 55:
			View view = (View) message.obj;
			if (view != null) {
				view.setVisibility(View.GONE);
			}
			break;

		case 18:
			LogUtil.logWarn("baseactivity:" + activity.clickDialog);
			// With 6, the toast and the back-navigation happen once, because clickDialog then
			// moves to 7. A repeated 18 only dismisses the dialog.
			if (activity.clickDialog == 6) {
				activity.clickDialog = 7;
				ClientUtils.showToast(activity, "连接成功");
				ClientUtils.goBackPage();
			}

			if ((activity.connDialog != null) && (activity.connDialog.isShowing())) {
				activity.connDialog.dismiss();
			}
			break;

		// The failure toast appears only while clickDialog is 6. The dialog is dismissed in either
		// case.
		case 19:
			if (activity.clickDialog == 6) {
				ClientUtils.showToast(activity, "未能连接网络，请检测手机设置");
			}
			if ((activity.connDialog != null) && (activity.connDialog.isShowing())) {
				activity.connDialog.dismiss();
			}
			break;

		case 1:
			// arg1 1 means the layout grew or kept its height, so the keyboard counts as hidden.
			// For example, KeyboardChangeHandler sends 1 for new height 1200 and old height 800.
			if (message.arg1 == 1) {
				if (activity.isNavigationShow) {
					MenuFragment currentPage = ClientUtils.getCurrentPage();
					if (currentPage != null) {
						// A page without a navigation view records the keyboard state and returns
						// early, skipping the superclass call.
						if (currentPage.navigationBarView == null) {
							BaseActivity.isKeyBoardShow = false;
							AppState.isKeyboardShown = false;
							return;
						}
						// The navigation bar comes back only if the page allows it. Otherwise only
						// the keyboard flags change.
						if (currentPage.isNavBarAllowed()) {
							if ((currentPage.navigationBarView != null) && (currentPage.navigationBarView.getVisibility() == View.GONE)) {
								currentPage.navigationBarView.setVisibility(View.VISIBLE);
							}
						}
					}
				}
				BaseActivity.isKeyBoardShow = false;
				AppState.isKeyboardShown = false;
			}else{
				// arg1 2 means the layout shrank, so the keyboard counts as shown. The nav bar is
				// hidden here without consulting isNavBarAllowed.
				if (activity.isNavigationShow) {
					MenuFragment currentPage = ClientUtils.getCurrentPage();
					if (currentPage != null) {
						if (currentPage.navigationBarView == null) {
							BaseActivity.isKeyBoardShow = true;
							AppState.isKeyboardShown = true;
							return;
						}
						if ((currentPage.navigationBarView != null) && (currentPage.navigationBarView.getVisibility() == View.VISIBLE)) {
							currentPage.navigationBarView.setVisibility(View.GONE);
						}
					}
				}
				BaseActivity.isKeyBoardShow = true;
				AppState.isKeyboardShown = true;
			}
			break;

		case 2:
			// Only BaseActivity.isKeyBoardShow is read and cleared here. AppState.isKeyboardShown
			// keeps its value.
			boolean isShowing = BaseActivity.isKeyBoardShow;
			if (isShowing) {
				((InputMethodManager) activity.getSystemService("input_method")).toggleSoftInput(0, 2);
				BaseActivity.isKeyBoardShow = false;
			}
			break;
		}
		super.handleMessage(message);
	}
}
