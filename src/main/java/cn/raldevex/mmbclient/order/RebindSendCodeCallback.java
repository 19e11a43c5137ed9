/*
 * Handles the send-code reply. Rescode "0" disables the send button, starts the 60-second
 * countdown and toasts success; any other rescode toasts the server's message. A thrown exception
 * or a failed request shows the generic result_error toast.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

/**
 * 请求回调
 */
class RebindSendCodeCallback implements InputStreamCallback {
	private final ReBindPhoneFragment owner;
	
	RebindSendCodeCallback(ReBindPhoneFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onGetInputStreamComplete(String inputStreamData, int resultState) {
		if (resultState == HttpRequestTask.STATE_SUCCESS && inputStreamData != null) {
			try {
				// The returned array is read as rescode at index 0 and message at index 1.
				String[] result = JsonParser.parseResultPair(inputStreamData);
				// rescode success
				if ("0".equals(result[0])) {
					// Disabled before the countdown starts so a second tap cannot send another
					// request. RebindCountdownHandler re-enables it at zero.
					owner.sendCodeView.setEnabled(false);
					owner.startCountdown();
					ClientUtils.showToast(owner.context, "发送成功");
				}
				// rescode error
				else
					ClientUtils.showToast(owner.context, result[1]);
			} catch (Exception e) {
				// Covers any parse failure, including an array too short to index.
				e.printStackTrace();
				if (owner.context != null)
					ClientUtils.showToast(owner.context, owner.context.getResources().getString(R.string.result_error));
			}
		} else {
			if (owner.context != null)
				ClientUtils.showToast(owner.context, owner.context.getResources().getString(R.string.result_error));
		}
	}
}
