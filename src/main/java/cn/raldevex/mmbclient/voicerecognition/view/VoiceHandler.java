/*
 * Turns recognition events into view changes by message code on the looper of the constructing
 * thread. Codes other than 1 to 4 are ignored.
 */
package cn.raldevex.mmbclient.voicerecognition.view;

import android.os.Handler;
import android.os.Message;

/**
 * 识别回调的界面消息：1 出错，2 说话结束，3 音量帧，4 静音后自动搜索
 */
class VoiceHandler extends Handler {
	final MmbVoiceSearchView view;

	VoiceHandler(MmbVoiceSearchView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (view.animator != null) {
				view.animator.stop();
			}
			view.showTip("没有听清楚，请重试", "点击按钮开始说话\n说完自动搜索");
			break;
		case 2:
			if (view.animator != null) {
				view.animator.stop();
			}
			break;
		case 3:
			// Code 3 needs an Integer in obj: another type fails the cast, and null fails on
			// unboxing.
			view.setFrame((Integer) msg.obj);
			break;
		case 4:
			view.onRecordDone();
			break;
		}
	}
}
