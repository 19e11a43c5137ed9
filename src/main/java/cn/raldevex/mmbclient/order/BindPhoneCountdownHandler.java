/*
 * Redraws the bind-phone page's get-code button from countdown ticks. Message 0 restores the
 * orange, enabled button and unlocks the phone field. Any other message shows the remaining
 * seconds in the disabled style and locks the field.
 */
package cn.raldevex.mmbclient.order;

import android.os.Handler;
import android.os.Message;

import cn.raldevex.mmbclient.R;

class BindPhoneCountdownHandler extends Handler {
    final BindPhoneFragment owner;

    BindPhoneCountdownHandler(BindPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Returns at once while the button is absent, so late ticks change nothing.
        if (owner.getCodeButton == null) return;

        if (msg.what == 0) {
            owner.getCodeButton.setText("获取验证码");
            owner.getCodeButton.setEnabled(true);
            if (owner.phoneInput != null) owner.phoneInput.setEditTextEnabled(true);
            owner.getCodeButton.setBackgroundResource(R.drawable.shape_corner_orange);
            // The button is disabled by the send-code callback, not by the tick branch below,
            // which changes only text, style and the phone field.
            owner.getCodeButton.setTextColor(owner.context.getResources().getColor(R.color.btn_text));
        } else {
            // Shows owner.countdown as the task left it, e.g. 59 after the first tick from 60, as
            // "59s".
            owner.getCodeButton.setText(owner.countdown + "s");
            if (owner.phoneInput != null) owner.phoneInput.setEditTextEnabled(false);
            owner.getCodeButton.setBackgroundResource(R.drawable.bg_verify_code_disable);
            owner.getCodeButton.setTextColor(owner.context.getResources().getColor(R.color.btn_text_disable));
        }
    }
}
