/*
 * Receives recognition events: result text, error, end of speech, volume level, status text and a
 * failed start.
 */
package cn.raldevex.mmbclient.voicerecognition;

public interface VoiceCallback {

	void onResultText(String text);

	void onError();

	void onEndOfSpeech();

	void onVolumeChanged(int volume);

	void showStatus(String status);

	void onStartFailed();
}
