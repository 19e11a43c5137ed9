/*
 * Forwards speech SDK events to the manager: results go to its result handler, and begin, end,
 * error and volume events reach the manager's callback when one is set. End and error stop the
 * recognizer before the callback is told.
 */
package cn.raldevex.mmbclient.voicerecognition;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * 语音识别回调
 */
class RecognitionCallback implements RecognizerListener {

	final SpeechRecognitionManager manager;

	RecognitionCallback(SpeechRecognitionManager manager) {
		this.manager = manager;
	}

	@Override
	public void onBeginOfSpeech() {
		// 显示界面
		if (manager.callback != null) {
			manager.callback.showStatus("开始录音");
		}
	}

	@Override
	public void onEndOfSpeech() {
		// 停止识别
		if (manager.mIat != null) {
			manager.mIat.stopListening();
		}
		if (manager.callback != null) {
			// 显示界面
			manager.callback.showStatus("结束");
		}

		if (manager.callback != null) {
			manager.callback.onEndOfSpeech();
		}

	}

	@Override
	public void onError(SpeechError error) {

		// 停止识别
		if (manager.mIat != null) {
			manager.mIat.stopListening();
		}

		if (manager.callback != null) {
			// 显示界面
			manager.callback.showStatus("有错误");
		}

		if (manager.callback != null) {
			manager.callback.onError();
		}
	}

	@Override
	public void onEvent(int arg0, int arg1, int arg2, Bundle ext) {
	}

	@Override
	public void onResult(RecognizerResult results, boolean islast) {

		// islast is ignored, so every partial result is handed to the manager as it arrives.
		manager.handleResult(results);
	}

	@Override
	public void onVolumeChanged(int volume) {
		if (manager.callback != null) {
			manager.callback.onVolumeChanged(volume);
		}

	}

}
