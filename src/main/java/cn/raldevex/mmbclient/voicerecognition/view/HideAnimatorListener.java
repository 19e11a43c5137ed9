package cn.raldevex.mmbclient.voicerecognition.view;

import android.view.View;

import cn.raldevex.mmbclient.voicerecognition.SpeechRecognitionManager;

import com.b.a.a_2;
import com.b.a.b_2;

/**
 * 隐藏动画结束后隐藏界面；state 0（关闭按钮）同时释放识别
 */
class HideAnimatorListener implements b_2 {
	final MmbVoiceSearchView view;
	final int state;

	HideAnimatorListener(MmbVoiceSearchView view, int state) {
		this.view = view;
		this.state = state;
	}

	@Override
	public void a(a_2 animator) {
		view.setVisibility(View.GONE);
		if (state == 0) {
			SpeechRecognitionManager.getInstance().release();
		}
	}

	@Override
	public void b(a_2 animator) {
	}

	@Override
	public void c(a_2 animator) {
	}
}
