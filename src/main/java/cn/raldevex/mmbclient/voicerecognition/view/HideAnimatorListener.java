/*
 * Hides the voice search view when its hide animation ends, and for state 0 also releases the
 * shared speech recognition manager.
 */
package cn.raldevex.mmbclient.voicerecognition.view;

import android.view.View;

import cn.raldevex.mmbclient.voicerecognition.SpeechRecognitionManager;

import com.nineoldandroids.animation.Animator;

/**
 * 隐藏动画结束后隐藏界面；state 0（关闭按钮）同时释放识别
 */
class HideAnimatorListener implements Animator.AnimatorListener {
	final MmbVoiceSearchView view;
	final int state;

	HideAnimatorListener(MmbVoiceSearchView view, int state) {
		this.view = view;
		this.state = state;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		view.setVisibility(View.GONE);
		// Any other state only hides the view and leaves the SpeechRecognitionManager instance
		// unreleased.
		if (state == 0) {
			SpeechRecognitionManager.getInstance().release();
		}
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
