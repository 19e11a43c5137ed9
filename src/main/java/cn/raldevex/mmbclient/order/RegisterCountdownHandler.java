/*
 * Applies the ticks that RegisterCountdownTask posts to the fragment's send-code label, on the
 * looper of the thread that created the handler. Message 0 restores the label and re-enables it;
 * any other value shows the remaining seconds in grey.
 */
package cn.raldevex.mmbclient.order;

import android.os.Handler;
import android.os.Message;

import cn.raldevex.mmbclient.R;

class RegisterCountdownHandler extends Handler{

	final RegisterFragment fragment;
	
	RegisterCountdownHandler(RegisterFragment f){
		fragment = f;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Nothing is updated while the label has not been looked up.
		if (fragment.sendCodeView != null) {
			if (msg.what == 0) {
				fragment.sendCodeView.setText("获取验证码");
				fragment.sendCodeView.setEnabled(true);
				fragment.sendCodeView.setBackgroundResource(R.drawable.shape_radius_solid_white);
                fragment.sendCodeView.setTextColor(fragment.context.getResources().getColor(R.color.Purple));
			} else {
				// The view is not disabled here; SmsCodeCallback disables it before the countdown
				// starts.
				fragment.sendCodeView.setText(fragment.countdownSeconds+"s");
				fragment.sendCodeView.setBackgroundResource(R.drawable.shape_radius_solid_gray);
                fragment.sendCodeView.setTextColor(fragment.context.getResources().getColor(R.color.Gray));
			}
		}
	}

}
