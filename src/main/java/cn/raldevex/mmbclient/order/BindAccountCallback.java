/*
 * Handles the server reply to a phone-binding request. It dismisses the progress dialog and parses
 * the body as a login result. On rescode "0" it shows a message, stores the returned phone in
 * private shared preferences, copies the phone and level onto AppState.loginUser and finishes the
 * hosting activity. Any other rescode shows the server's message. A failed request, a null body, a
 * null parse result or an exception shows a fixed failure toast.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.view.LoadingDialog;
import cn.raldevex.mmbclient.model.LoginResultVO;

class BindAccountCallback implements InputStreamCallback {
    final BindPhoneFragment owner;
    final LoadingDialog dialog;

    BindAccountCallback(BindPhoneFragment owner, LoadingDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

     @Override
     public void onGetInputStreamComplete(String rawContent, int resultCode) {
		// The dialog is dismissed before any status check, so it closes on every outcome,
		// including the failure paths below.
		if (dialog != null) {
			dialog.dismiss();
		}

		if (resultCode == HttpRequestTask.STATE_SUCCESS && rawContent != null) {
			try {
				LoginResultVO result = JsonParser.parseLoginInfo(rawContent);
				if (result != null) {
					String status = result.getRescode();

					if ("0".equals(status)) {
						String message = result.getMsg();
						// When the server sends a null or empty message, a fixed success text is
						// shown instead.
						if (TextUtils.isEmpty(message)) {
							message = "绑定成功";
						}
						ClientUtils.showToast(owner.context, message);

						// 把手机号写到cartinfo
						String phone = result.getPhone();
						SharedPreferences.Editor editor = owner.context.getSharedPreferences(
								"userInfos_sharedprefs", Context.MODE_PRIVATE).edit();
						editor.putString("userInfos_p", phone);
						// commit writes synchronously, so the stored phone is on disk before the
						// activity is finished below.
						editor.commit();

						AppState.loginUser.setPhone(phone);
						AppState.loginUser.setLevel(result.getLevel());
						if (owner.context != null) {
							((BaseActivity) owner.context).finish();
						}
					} else {
						String msg = result.getMsg();
						ClientUtils.showToast(owner.context, msg);
					}
				} else {
					ClientUtils.showToast(owner.context, "绑定未成功");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ClientUtils.showToast(owner.context, "绑定未成功");
			}
		} else {
			ClientUtils.showToast(owner.context, "绑定未成功");
		}
    }
}
