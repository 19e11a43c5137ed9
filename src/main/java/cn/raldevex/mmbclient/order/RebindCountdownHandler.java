package cn.raldevex.mmbclient.order;

import android.os.Handler;
import android.os.Message;

import cn.raldevex.mmbclient.R;

/**
 * 倒数handler
 */
class RebindCountdownHandler extends Handler {
	private final ReBindPhoneFragment owner;

	RebindCountdownHandler(ReBindPhoneFragment settings) {
		this.owner = settings;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (owner.sendCodeView != null) {
			// what 0 means the countdown ended, so the button is re-enabled and recoloured. Any
			// other value only redraws the remaining seconds. It never disables the button,
			// because RebindSendCodeCallback has already done that.
			if (msg.what == 0) {
				owner.sendCodeView.setText("获取验证码");
				owner.sendCodeView.setEnabled(true);
				owner.sendCodeView.setBackgroundResource(R.drawable.layer_login);
				owner.sendCodeView.setTextColor(owner.context.getResources().getColor(R.color.text_color_pink));
			}
			else {
				owner.sendCodeView.setText(owner.countdownSeconds+"s");
				owner.sendCodeView.setBackgroundResource(R.drawable.layer_search_bar);
				owner.sendCodeView.setTextColor(owner.context.getResources().getColor(R.color.text_color_normal));
			}
		}
	}
}
