/*
 * Handles the reply to the verify-code submission. It dismisses the loading dialog and parses a
 * LoginResultVO. On rescode "0" it finishes the host activity, opens the bind-phone page with 2,
 * and toasts the server message or a default. A null result, a thrown exception or a failed
 * request all end in the generic result_error toast.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.view.LoadingDialog;
import cn.raldevex.mmbclient.model.LoginResultVO;

/**
 * 请求回调
 */
class RebindCallback implements InputStreamCallback {
	private final ReBindPhoneFragment owner;
	private final LoadingDialog loadingDialog;
	
	RebindCallback(ReBindPhoneFragment owner, LoadingDialog loadingDialog) {
		this.owner = owner;
		this.loadingDialog = loadingDialog;
	}
	
	@Override
	public void onGetInputStreamComplete(String inputStreamData, int resultState) {
		if (loadingDialog != null)
			loadingDialog.dismiss();
		// A non-success state and a null body both fall through to the error toast at the end.
		if (resultState == HttpRequestTask.STATE_SUCCESS && inputStreamData != null) {
			try {
				LoginResultVO result = JsonParser.parseLoginInfo(inputStreamData);
				if (result != null) {
					LogUtil.logError("m3", "---rebind --result-->"+result);
					String msg = result.getMsg();
					//提交失败
					//非正常情况
					if (!"0".equals(result.getRescode())) {
						// Any rescode other than "0", including a missing one, counts as failure;
						// the page stays open and the message is shown.
						if (TextUtils.isEmpty(msg))
							msg = "操作失败";
					}
					//正常情况
					else {
						if (TextUtils.isEmpty(msg))
							msg = "验证通过";
						if (owner.context != null) {
							BaseActivity activity = (BaseActivity) owner.context;
							activity.finish();
							PageNavigator.openBindPhone(2, activity);
						}
					}
					// Reached for both outcomes, so success and failure each get exactly one
					// toast, carrying the server's text or the default.
					ClientUtils.showToast(owner.context, msg);
				} else if (owner.context != null)
					ClientUtils.showToast(owner.context, owner.context.getResources().getString(R.string.result_error));
			} catch (Exception e) {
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
