/*
 * Handles the server reply to the logout request that SettingsFragment.logout sends. It first lets
 * the fragment accept logout taps again and closes the loading dialog, then reads the reply as
 * JSON. A rescode of "1" hides the logout button and clears the local session, cookies, a stored
 * history file, the link, grab data and the related static state. Any other rescode, a failed
 * request, a null body or an unparsable reply shows the same failure toast.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.AdvanceGrabHelper;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.view.LoadingDialog;

import org.json.JSONObject;

class LogoutListener implements InputStreamCallback {
	final SettingsFragment settingsFragment;
	final LoadingDialog loadingDialog;
	
	LogoutListener(SettingsFragment settingsFragment, LoadingDialog loadingDialog) {
		this.settingsFragment = settingsFragment;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onGetInputStreamComplete(String result, int state) {
		try {
			// This is reset before anything that can throw, so a failed or malformed reply still
			// lets the user tap logout again.
			settingsFragment.logoutRunning = true;
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (state == HttpRequestTask.STATE_SUCCESS && result != null) {
				JSONObject json = new JSONObject(result);
				String rescode = json.getString("rescode");
				if (rescode.equals("1")) {
					settingsFragment.logoutButton.setVisibility(View.GONE);
					ClientUtils.showToast(settingsFragment.activity, "已退出登录状态");
					UserSessionUtils.clearNewOpu(settingsFragment.activity);
					UserSessionUtils.clearUserInfos(settingsFragment.activity);
					ClientUtils.clearCookies(settingsFragment.activity);
					ClientUtils.deleteFileInFilesDir(settingsFragment.activity, "shake_hisotry");
					ClientUtils.disconnectLink(settingsFragment.activity, 1);
					GlobalStaticVar.loginResult = null;
					AdvanceGrabHelper.clearGrabs(settingsFragment.activity);
					AppState.advanceGrabGoodsIds = null;
					AppState.hourGrabGoodsIds = null;
				} else {
					ClientUtils.showToast(settingsFragment.activity, "没有退出哦");
					// Even when the server refuses, clearNewOpu still runs, so the cached value
					// checked by hasNewOpu is dropped on this path too.
					UserSessionUtils.clearNewOpu(settingsFragment.activity);
				}
			} else {
				ClientUtils.showToast(settingsFragment.activity, "没有退出哦");
			}
		} catch (Exception e) {
			ClientUtils.showToast(settingsFragment.activity, "没有退出哦");
			e.printStackTrace();
		}
	}
}
