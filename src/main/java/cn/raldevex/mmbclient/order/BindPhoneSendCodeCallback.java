/*
 * Handles the answer to the send-code request. A "0" status disables the get-code button, starts
 * the countdown and toasts success. Any other status toasts the server's message. Transport
 * failures and parse errors both toast the network-error string.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class BindPhoneSendCodeCallback implements InputStreamCallback {
    final BindPhoneFragment owner;

    BindPhoneSendCodeCallback(BindPhoneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGetInputStreamComplete(String rawContent, int resultCode) {
        if (resultCode == HttpRequestTask.STATE_SUCCESS && rawContent != null) {
            try {
                // pair[0] is the status, and pair[1] is the message shown when the status is not
                // "0".
                String[] pair = JsonParser.parseResultPair(rawContent);
                String status = pair[0];

                if ("0".equals(status)) {
                    // Disabled before startCountdown because the countdown ticks never disable the
                    // button themselves.
                    owner.getCodeButton.setEnabled(false);
                    owner.startCountdown();
                    ClientUtils.showToast(owner.context, "发送成功");
                } else {
                    ClientUtils.showToast(owner.context, pair[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from parsing or the owner's views lands here, shown the same as a
                // network failure.
                if (owner.context != null) {
                    ClientUtils.showToast(owner.context, owner.context.getResources().getString(R.string.network_error));
                }
            }
        } else if (owner.context != null) {
            ClientUtils.showToast(owner.context, owner.context.getResources().getString(R.string.network_error));
        }
    }
}
