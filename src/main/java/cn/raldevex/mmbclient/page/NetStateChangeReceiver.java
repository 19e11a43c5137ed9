/*
 * Broadcast receiver for network changes that keeps AppState.isNetworkConnected current and drives
 * BaseActivity's connection UI. On connect it dismisses the dialog, may post machine info from
 * MainActivity and updates the net-change view. It also posts message 18 when clickDialog is 6. On
 * disconnect it shows the net dialog only for the first broadcast. netFirstIn is incremented after
 * every broadcast, on either branch.
 */
package cn.raldevex.mmbclient.page;

import android.content.Context;
import android.content.Intent;

import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.touchscreenandroidclient.receiver.NetStateReceiver;

class NetStateChangeReceiver extends NetStateReceiver {
	final BaseActivity activity;

	NetStateChangeReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * 网络状态发生变化
	 */
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		LogUtil.logWarn("netfirst=+++++++++++++++++++==" + activity.netFirstIn);
		// 判断网络是否可用
		if (ClientUtils.isNetworkConnected(context)) {
			// 取消弹出窗
			if (activity.connDialog != null && activity.connDialog.isShowing()) {
				activity.connDialog.dismiss();
			}
			AppState.isNetworkConnected = true;
			// Posts only from a MainActivity, and only while AppState.isMachineMsgPosted is false.
			if (activity instanceof MainActivity && !AppState.isMachineMsgPosted) {
				((MainActivity) activity).postMachineMsg();
			}

			LogUtil.logWarn("netfirst=======" + activity.netFirstIn);

			// netFirstIn counts broadcasts; netVersion is forced only on the second one.
			if (activity.netFirstIn == 1) {
				AppState.netVersion = 3;
			}
			activity.dealNetChanged(activity.netChangeView);
			if (activity.clickDialog == 6) {
				activity.mHandler.sendEmptyMessage(18);
			}
		} else {
			AppState.isNetworkConnected = false;
			// Only the first broadcast (netFirstIn 0) shows the dialog. Setting 5 rather than 6
			// means a later connect posts no 18.
			if (activity.netFirstIn == 0) {
				activity.showNetDialog();
				activity.clickDialog = 5;
			}
		}
		activity.netFirstIn++;
	}
}
