/*
 * When the show animation ends, it calls setAllViewStatusWithOutAnimIV with VISIBLE, shows the
 * prompt and only then asks for delayed recognition. The start, cancel and repeat callbacks do
 * nothing.
 */
package cn.raldevex.mmbclient.voicerecognition.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * 显示动画结束后显示提示并开始识别
 */
class ShowAnimatorListener implements Animator.AnimatorListener {
	final MmbVoiceSearchView view;

	ShowAnimatorListener(MmbVoiceSearchView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		view.setAllViewStatusWithOutAnimIV(View.VISIBLE);
		view.showPrompt();
		view.startRecognitionDelayed(view.context);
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
