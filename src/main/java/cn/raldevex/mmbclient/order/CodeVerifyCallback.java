/*
 * Handles the server reply to a comment-code check. It first closes the fragment's loading dialog.
 * On a successful request whose parsed result code is "0", it saves the returned login user and
 * opens the add-comment page for the fragment's order. Every other outcome, including a parse
 * exception, ends in the same failure toast.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.model.LoginResultVO;

class CodeVerifyCallback implements InputStreamCallback {

	final CommentCodeFragment fragment;

	CodeVerifyCallback(CommentCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGetInputStreamComplete(String result, int state) {
		// The dialog is dismissed before the reply is examined, so it closes on success and
		// failure alike.
		if (this.fragment.progressDialog != null) {
			this.fragment.progressDialog.dismiss(); 
		}
		try {
			if (result != null && state == HttpRequestTask.STATE_SUCCESS) {
				LoginResultVO loginResult = JsonParser.parseLoginResult(result);
				if (loginResult != null
						&& !TextUtils.isEmpty(loginResult.getRescode())) {
					if ("0".equals(loginResult.getRescode())&&this.fragment.context!=null) {
						ClientUtils.saveLoginUser(loginResult, this.fragment.context);
						PageNavigator.openOrderAddComment(this.fragment.orderId,
								(FragmentActivity) this.fragment.context, false, false);
						// This return is the only way past the failure toast below; every other
						// branch, including a caught exception, falls through to it.
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ClientUtils.showToast(this.fragment.context, "评论码验证失败！");
	}
}
