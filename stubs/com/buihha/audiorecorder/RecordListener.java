// Stand-in for the audio recorder library's callback (com.buihha.audiorecorder): called members only.
package com.buihha.audiorecorder;

public interface RecordListener {
	/** volume: current level 0..1, duration: seconds so far */
	void onRecording(double volume, double duration);

	/** result 0: recorded; path: the file; duration: whole seconds */
	void onResult(int result, String path, long duration);
}
