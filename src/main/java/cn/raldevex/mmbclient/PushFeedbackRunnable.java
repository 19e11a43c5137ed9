/*
 * Delayed job posted by MainActivity.postUserPkgs. It builds the installed-apps parameter and,
 * when that is non-empty, posts it to the install-soft log URL with a SendFlagCallback built from
 * this runnable. It keeps the activity and preferences in package-visible fields.
 */
package cn.raldevex.mmbclient;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;

/**
 * 用于反馈安装软件
 *
 */
class PushFeedbackRunnable implements Runnable {

	@Override
	public void run() {
		String str ="";
		str = ServerUrls
				.buildInstalledAppsParam(activity);
		if(TextUtils.isEmpty(str)){
			return ;
		}
		
		HttpRequestTask task = new HttpRequestTask(
				activity, null);
		task.setListener(new SendFlagCallback(this));
		task.execute(ServerUrls.getInstallSoftLogUrl(), str);
		
	}

	PushFeedbackRunnable(MainActivity activity, SharedPreferences sp) {
		this.activity = activity;
		preferences = sp;
	}
	
	final MainActivity activity;
	final SharedPreferences preferences;
}
