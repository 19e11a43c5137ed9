/*
 * When run, starts the view's wave animation before its recognition, both with the view's stored
 * context.
 */
package cn.raldevex.mmbclient.voicerecognition.view;

/**
 * 延迟开始识别
 */
class RecognitionDelayTask implements Runnable {
	final MmbVoiceSearchView view;

	RecognitionDelayTask(MmbVoiceSearchView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.startWaveAnimation(view.context);
		view.startRecognition(view.context);
	}
}
