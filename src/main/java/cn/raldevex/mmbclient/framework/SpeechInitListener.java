/*
 * Speech engine init callback that reports a failure to the user as a toast carrying the error
 * code.
 */
package cn.raldevex.mmbclient.framework;

import cn.raldevex.mmbclient.util.ClientUtils;

import com.iflytek.cloud.InitListener;
import com.raldevex.android.support.v4.app.FragmentActivity;

/**
* 语音初始化监听器
* 
*/
class SpeechInitListener implements InitListener {
	final MenuFragment host;

	SpeechInitListener(MenuFragment fragment) {
		host = fragment;
	}

	@Override
	public void onInit(int code) {
		// Zero counts as success and shows nothing; a failure toast appears only while getActivity
		// returns an activity.
		if (code != 0) {
			FragmentActivity activity = (FragmentActivity) host.getActivity();
			String str = "初始化失败，错误码：" + code;
			if (activity != null)
				ClientUtils.showToast(activity, str);
		}
		return;
	}
}
