/*
 * Speech recognizer callbacks that pass results to the host fragment, forward volume to the
 * activity while CustomRelativeLayout.fingerTracking is set, and stop listening on end of speech
 * or on error.
 */
package cn.raldevex.mmbclient.framework;

import android.os.Bundle;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.view.CustomRelativeLayout;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * 音频输入
 * 
 */
class SpeechRecognizerListener implements RecognizerListener {
	
	final MenuFragment host;

	SpeechRecognizerListener(MenuFragment fragment) {
		host = fragment;
	}

	@Override
	public void onBeginOfSpeech() {
	}

	@Override
	public void onEndOfSpeech() {
		// End of speech and error run the same cleanup: the tracking flag is cleared first, so
		// later volume updates stop reaching the activity, then the recognizer and its UI are
		// stopped.
		CustomRelativeLayout.fingerTracking = false;
		host.speechRecognizer.stopListening();
		host.stopRecognitionUi();
	}

	@Override
	public void onError(SpeechError error) {
		CustomRelativeLayout.fingerTracking = false;
		host.speechRecognizer.stopListening();
		host.stopRecognitionUi();
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2,
			Bundle bundle) {
	}

	@Override
	public void onResult(RecognizerResult result,
			boolean isLast) {
		// Called for every result, partial or last; isLast is not checked.
		host.handleRecognitionResult(result);
	}

	@Override
	public void onVolumeChanged(int volume) {
		// A non-null host.context must be a BaseActivity, because it is cast before use.
		if (host.context != null) {
			 BaseActivity activity = (BaseActivity) host.context;
			if (activity != null) {
				if (CustomRelativeLayout.fingerTracking)
					activity.startRecording(volume);
			}
		}
		return;
	}
}
