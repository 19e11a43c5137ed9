/*
 * Callback passed to recorder.a in MainActivity.onTouch: onResult hands the file at filePath and
 * its duration, as a string, to the activity's DataManager.sendAudio, while onRecording only logs
 * its two numbers.
 */
package cn.raldevex.mmbichatdata;

import cn.raldevex.ichat.util.Logger;

import com.buihha.audiorecorder.e;

import java.io.File;

/**
 * 回调
 */
class RecordingCallback implements e{

	private final MainActivity activity;
	
	RecordingCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int resultCode, final String filePath, final long durationTick) {
		Logger.w(activity.TAG, "onTouch=startRecording==11=>" + resultCode + "  " + filePath+"   "+durationTick);
		activity.dataManager.sendAudio(new File(filePath), durationTick+"");
	}

	@Override
	public void onRecording(double amplitude, double volterms) {
		Logger.w(activity.TAG, "onTouch=startRecording==22=>" + amplitude + "  " + volterms);
	}
}
