/*
 * Creates the recognizer and then starts listening on whatever thread runs it; any exception is
 * printed and swallowed, so no callback hears about it.
 */
package cn.raldevex.mmbclient.voicerecognition;

import android.content.Context;

/**
 * 语音识别开始
 */
class RecognitionStartTask implements Runnable {

	final SpeechRecognitionManager manager;
	final Context context;

	RecognitionStartTask(SpeechRecognitionManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			manager.initRecognizer(context);
			manager.startListening(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
