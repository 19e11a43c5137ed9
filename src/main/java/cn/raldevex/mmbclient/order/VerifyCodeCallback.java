/*
 * Handles the server's answer to a verification-code check. It dismisses the progress dialog and
 * parses the result code and message. On code "0" it finishes the current activity, opens the
 * order detail for the fragment's order and phone, and saves the verified code. A "-1" code shows
 * the server's message, and every other outcome ends with a generic wrong-code toast.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.page.BaseActivity;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PageNavigator;

import com.raldevex.android.support.v4.app.FragmentActivity;

class VerifyCodeCallback implements InputStreamCallback {

	final VerifyCodeFragment owner;

	final String code;

	VerifyCodeCallback(VerifyCodeFragment owner, String code) {
		this.owner = owner;
		this.code = code;
	}

	@Override
	public void onGetInputStreamComplete(String jsonString, int actionState) {

		try {
			if (owner.progressDialog != null) {
				owner.progressDialog.dismiss();
			}

			if (jsonString != null && actionState == HttpRequestTask.STATE_SUCCESS) {
				LogUtil.logWarn("jsonString======verifyCheckCode======"+ jsonString);
				String[] ret = JsonParser.parseResultAndMsg(jsonString);

				if (ret[0] != null && ret[0].equals("0")) {// 验证成功

					if (owner.context != null) {
						((BaseActivity) owner.context).finish();
					}

					// The detail page can still be opened from owner.context after finish, since
					// finish only schedules the activity to close.
					PageNavigator.openOrderDetail(owner.orderId,
							(FragmentActivity) owner.context, false,
							false, owner.phone);

					owner.saveVerifyInfo(code);
					return;
				} else if (ret[0] != null && ret[0].equals("-1")) {
					// Concatenating with an empty string turns a null message into the text "null"
					// instead of passing null.
					ClientUtils.showToast(owner.context, ""+ret[1]);
					return;
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Reached by every path that did not return above: a transport failure, a null body, an
		// unknown result code or an exception.
		ClientUtils.showToast(owner.context, "验证码有误！");

	}
	
}
