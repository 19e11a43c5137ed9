/*
 * Turns a non-zero initialization code into a status message that carries the code and sends it to
 * the manager's callback, if one is set; code zero produces nothing.
 */
package cn.raldevex.mmbclient.voicerecognition;

import com.iflytek.cloud.InitListener;

/**
 * 初始化监听器。
 */

class InitCallback implements InitListener {

	final SpeechRecognitionManager manager;

	InitCallback(SpeechRecognitionManager manager) {
		this.manager = manager;
	}

	@Override
	public void onInit(int code) {

		if (code != 0) {
			String string = "初始化失败，错误码：" + code;
			if (manager.callback != null) {
				manager.callback.showStatus(string);
			}

		}
	}

}
