// Stand-in for the audio recorder library (com.buihha.audiorecorder): records with Android's
// MediaRecorder into the app's cache folder and reports through RecordListener.
package com.buihha.audiorecorder;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

public class AudioRecorder {
	private final Context context;
	private MediaRecorder recorder;
	private RecordListener listener;
	private File file;
	private long startTime;
	private Timer timer;

	public AudioRecorder(Context context) {
		this.context = context;
	}

	public void start(RecordListener listener) throws Exception {
		release();
		this.listener = listener;
		File dir = new File(context.getCacheDir(), "voice");
		dir.mkdirs();
		file = new File(dir, System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(file.getAbsolutePath());
		recorder.prepare();
		recorder.start();
		startTime = SystemClock.elapsedRealtime();
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				MediaRecorder r = recorder;
				RecordListener l = AudioRecorder.this.listener;
				if (r != null && l != null) {
					l.onRecording(r.getMaxAmplitude() / 32767.0, (SystemClock.elapsedRealtime() - startTime) / 1000.0);
				}
			}
		}, 200, 200);
	}

	/** Ends the recording and reports the file and its length in seconds. */
	public void stop() {
		if (recorder == null) {
			return;
		}
		long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
		RecordListener l = listener;
		String path = file.getAbsolutePath();
		int result = 0;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			result = -1;
		}
		release();
		if (l != null) {
			l.onResult(result, path, seconds);
		}
	}

	/** Ends the recording and throws the file away. */
	public void cancel() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// nothing was recorded
		}
		release();
		if (file != null) {
			file.delete();
		}
	}

	private void release() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		listener = null;
	}
}
