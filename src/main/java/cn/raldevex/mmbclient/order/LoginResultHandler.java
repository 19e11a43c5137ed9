/*
 * Handles the reply to a login request and hides the progress indicator as soon as any reply
 * arrives. A result code of "0" passes the user to LoginSuccessUtil with mode 0, the fragment's
 * backTo and its fromType. A non-zero code shows the server's message and clears the password. A
 * failed request or an exception shows a generic failure toast.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LoginSuccessUtil;
import cn.raldevex.mmbclient.model.LoginResultVO;

class LoginResultHandler implements InputStreamCallback {

	final LoginFragment loginFragment;

	LoginResultHandler(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public void onGetInputStreamComplete(String result, int state) {
		if (state == HttpRequestTask.STATE_SUCCESS && result != null) {
			loginFragment.setProgressVisible(false);
			try {
				LoginResultVO loginResult = JsonParser.parseLoginResult(result);
				if (loginResult != null) {
					if ("0".equals(loginResult.getRescode())) {
						LoginSuccessUtil.onLoginSuccess(loginResult, 0,
								loginFragment.context, loginFragment.backTo,
								loginFragment.fromType);
					} else {
						ClientUtils.showToast(loginFragment.context,
								loginResult.getMsg());
						// Clearing the password is skipped when the password input is null.
						if (loginFragment.passwordInput != null) {
							loginFragment.passwordInput.clearText();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if(loginFragment.context!=null){
					ClientUtils.showToast(loginFragment.context,"登录未成功");
				}
			}
		}else{
			loginFragment.setProgressVisible(false);
			if(loginFragment.context!=null){
				ClientUtils.showToast(loginFragment.context,"登录未成功");
			}
		}
	}
}
