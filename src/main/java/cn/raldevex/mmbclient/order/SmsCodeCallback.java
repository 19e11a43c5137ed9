/*
 * Handles the reply to the SMS-code request that RegisterFragment.requestSmsCode sends. A failed
 * request, a null body or any exception shows the network-error string. Otherwise parseResultPair
 * yields a code and a message. Code "0" disables the send label and starts the fragment's
 * countdown, while any other code shows the message or a fallback.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class SmsCodeCallback implements InputStreamCallback {

	final RegisterFragment fragment;
	
	SmsCodeCallback(RegisterFragment f){
		fragment = f;
	}
	
	@Override
	public void onGetInputStreamComplete(String result, int state) {
		if (state != HttpRequestTask.STATE_SUCCESS || result == null) {
			if (fragment.context != null) {
				ClientUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.network_error));
			}
			return;
		}
		try {
			// ret[0] is read as the result code and ret[1] as the message; any exception here
			// falls to the catch below.
			String[] ret = JsonParser.parseResultPair(result);
			String code = ret[0];
			if ("0".equals(code)) {
				// Disabled here because the countdown handler only relabels the view until the
				// final tick re-enables it.
				fragment.sendCodeView.setEnabled(false);
				fragment.startCountdown();
				ClientUtils.showToast(fragment.context, "发送成功");
			} else {
				String msg = ret[1];
				// A null or empty server message is replaced by a generic retry prompt.
				if (TextUtils.isEmpty(msg)) {
					msg = "操作失败，请重试";
				}
				ClientUtils.showToast(fragment.context, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (fragment.context != null) {
				ClientUtils.showToast(fragment.context, fragment.context.getResources().getString(R.string.network_error));
			}
		}
	}

}
