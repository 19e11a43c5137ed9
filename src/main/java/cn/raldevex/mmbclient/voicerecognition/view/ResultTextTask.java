/*
 * When run, plays sound ID 1 from the view's SoundPool at the view's volume on both channels,
 * once, at normal rate.
 */
package cn.raldevex.mmbclient.voicerecognition.view;

/**
 * 有识别文字后播放提示音
 */
class ResultTextTask implements Runnable {
	final MmbVoiceSearchView view;

	ResultTextTask(MmbVoiceSearchView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.soundPool != null) {
			view.soundPool.play(1, view.volume, view.volume, 0, 0, 1);
		}
	}
}
