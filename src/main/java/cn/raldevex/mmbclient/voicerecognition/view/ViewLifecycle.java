/*
 * VoiceWaveView calls this when it is tapped while stopped.
 */
package cn.raldevex.mmbclient.voicerecognition.view;

/**
 * 波形视图的监听：点击波形重新开始听写
 */
public interface ViewLifecycle {

	void restartListening();
}
