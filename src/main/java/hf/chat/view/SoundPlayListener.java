/*
 * Single-method callback given the file string of the voice clip that stopped.
 */
package hf.chat.view;

/**
 * 语音播放结束(或被暂停、出错)时回调
 */
public interface SoundPlayListener {
	void voicePlayComplete(String file);
}
