/*
 * Listens for update broadcasts and reacts only while its own activity is at the top of
 * AppActivityStack. Each of the four actions joins intent extras with "&" into a parameter string.
 * It then closes the global update-check dialog and shows one reused UpdateDialog. The mmbclient
 * actions use dialog type 1 and record the new version name in AppState; the mmbichat actions use
 * type 2. The getversion actions add url and operate to the string.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.AppActivityStack;

public class UpdateBroadCastReceiver extends BroadcastReceiver {

	private Activity activity;
	/**
	 * Created on the first broadcast and reconfigured with setParams on later ones.
	 */
	private UpdateDialog mDialog;

	public UpdateBroadCastReceiver(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Dismisses the dialog if it is showing and drops it, so the next broadcast builds a new one.
	 */
	public void dismissDialog() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mDialog = null;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String mAction = intent.getAction();
		Activity tempActivity = AppActivityStack.getInstance().getTopActivity();
		// Broadcasts that arrive while another activity is on top are ignored.
		if (tempActivity != null && tempActivity == activity) {
			if (mAction.equals("b_update_complete_mmbclient")) {
				Bundle mbundle1 = intent.getExtras();
				if (mbundle1 != null) {
					// Four fields in the order v_name&abspath&log&type; a missing extra is
					// concatenated as the text "null".
					String path = mbundle1.getString("v_name") + "&" + mbundle1.getString("abspath")
							+ "&" + mbundle1.getString("log") + "&" + mbundle1.getString("type");
					// The global update-check dialog is closed and cleared before the update
					// dialog appears.
					if (AppState.updateCheckDialog != null && AppState.updateCheckDialog.isShowing()) {
						AppState.updateCheckDialog.dismiss();
						AppState.updateCheckDialog = null;
					}
					if (activity != null) {
						try {
							if (mDialog == null) {
								mDialog = new UpdateDialog(activity, "升级提醒", path, 1);
							} else {
								mDialog.setParams(path, 1);
							}
							// Only a non-empty version name overwrites AppState.newVersionName.
							String versonName = mbundle1.getString("v_name");
							if (!TextUtils.isEmpty(versonName)) {
								AppState.newVersionName = versonName;
							}
							mDialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (mAction.equals("b_getversion_complete_mmbclient")) {
				Bundle mBundle = intent.getExtras();
				// Six fields: the four above plus url and operate; this branch does not check the
				// bundle for null.
				String path = mBundle.getString("v_name") + "&" + mBundle.getString("abspath")
						+ "&" + mBundle.getString("log") + "&" + mBundle.getString("type") + "&"
						+ mBundle.getString("url") + "&" + mBundle.getString("operate");
				if (AppState.updateCheckDialog != null && AppState.updateCheckDialog.isShowing()) {
					AppState.updateCheckDialog.dismiss();
					AppState.updateCheckDialog = null;
				}
				if (activity != null) {
					try {
						if (mDialog == null) {
							mDialog = new UpdateDialog(activity, "升级提醒", path, 1);
						} else {
							mDialog.setParams(path, 1);
						}
						String versonName = mBundle.getString("v_name");
						if (!TextUtils.isEmpty(versonName)) {
							AppState.newVersionName = versonName;
						}
						mDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (mAction.equals("b_update_complete_mmbichat")) {
				Bundle mbundle1 = intent.getExtras();
				if (mbundle1 != null) {
					String path = mbundle1.getString("v_name") + "&" + mbundle1.getString("abspath")
							+ "&" + mbundle1.getString("log") + "&" + mbundle1.getString("type");
					if (AppState.updateCheckDialog != null && AppState.updateCheckDialog.isShowing()) {
						AppState.updateCheckDialog.dismiss();
						AppState.updateCheckDialog = null;
					}
					if (activity != null) {
						try {
							if (mDialog == null) {
								// Type 2 selects the mmbichat variant; no version name is recorded
								// in these branches.
								mDialog = new UpdateDialog(activity, "升级提醒", path, 2);
							} else {
								mDialog.setParams(path, 2);
							}
							mDialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (mAction.equals("b_getversion_complete_mmbichat")) {
				Bundle mBundle = intent.getExtras();
				String path = mBundle.getString("v_name") + "&" + mBundle.getString("abspath")
						+ "&" + mBundle.getString("log") + "&" + mBundle.getString("type") + "&"
						+ mBundle.getString("url") + "&" + mBundle.getString("operate");
				if (AppState.updateCheckDialog != null && AppState.updateCheckDialog.isShowing()) {
					AppState.updateCheckDialog.dismiss();
					AppState.updateCheckDialog = null;
				}
				if (activity != null) {
					try {
						if (mDialog == null) {
							mDialog = new UpdateDialog(activity, "升级提醒", path, 2);
						} else {
							mDialog.setParams(path, 2);
						}
						mDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

}
