/*
 * Updates the resend button of a VerifyCodeFragment from the messages VerifyCodeCountdownTask
 * posts. A tick shows the remaining seconds in light gray on the waiting background. Message 0
 * restores the original label, re-enables the button and switches back to the green style. If the
 * button is null, messages are ignored.
 */
package cn.raldevex.mmbclient.order;

import android.os.Handler;
import android.os.Message;

import cn.raldevex.mmbclient.R;

class VerifyCodeCountdownHandler extends Handler {

    final VerifyCodeFragment fragment;

    /**
     * The no-argument Handler constructor binds to the Looper of the creating thread.
     * VerifyCodeFragment creates this handler in a field initializer, so messages are handled on
     * the thread that constructs the fragment.
     */
    VerifyCodeCountdownHandler(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (fragment.resendButton != null) {
            // 0 means the countdown finished, anything else is a tick
            if (msg.what == 0) {
                fragment.resendButton.setText("获取验证码");
                fragment.resendButton.setEnabled(true);
                fragment.resendButton
                        .setBackgroundResource(R.drawable.code_btn_shape);
                fragment.resendButton
                        .setTextColor(fragment.context
                                .getResources().getColor(
                                        R.color.order_address_mmbgreen));
            } else {
                // Reads countdownSeconds when the message is handled, not when it was sent.
                fragment.resendButton.setText(fragment.countdownSeconds + "s");
                fragment.resendButton
                        .setBackgroundResource(R.drawable.btn_code_shape);
                fragment.resendButton
                        .setTextColor(fragment.context
                                .getResources().getColor(
                                        R.color.light_gray));
            }
        }
    }
}
