/*
 * Reports the result of a verification-code send request as a toast: a success message for a
 * non-null body with the success state, and a failure message otherwise, including when an
 * exception is thrown.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;

class SendCodeCallback implements InputStreamCallback {

	final VerifyCodeFragment owner;

	SendCodeCallback(VerifyCodeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onGetInputStreamComplete(String jsonString, int actionState) {

		try {
			if (jsonString != null && actionState == HttpRequestTask.STATE_SUCCESS) {
				ClientUtils.showToast(owner.context, "验证码发送成功");
			} else {
				ClientUtils.showToast(owner.context, "验证码发送失败！");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ClientUtils.showToast(owner.context, "验证码发送失败！");
		}
	}
	
}
