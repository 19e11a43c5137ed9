package cn.raldevex.mmbclient.voicerecognition.view;

import android.view.View;

import com.b.a.a_2;
import com.b.a.b_2;

/**
 * 显示动画结束后显示提示并开始识别
 */
class ShowAnimatorListener implements b_2 {
	final MmbVoiceSearchView view;

	ShowAnimatorListener(MmbVoiceSearchView view) {
		this.view = view;
	}

	@Override
	public void a(a_2 animator) {
		view.setAllViewStatusWithOutAnimIV(View.VISIBLE);
		view.showPrompt();
		view.startRecognitionDelayed(view.context);
	}

	@Override
	public void b(a_2 animator) {
	}

	@Override
	public void c(a_2 animator) {
	}
}
