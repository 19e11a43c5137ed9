/*
 * Handles the server reply to an exchange-code check for FuncCDKView. A failed request or an empty
 * body shows a network toast. Otherwise the remark status is parsed: only status 0 forwards the
 * code and request type saved at construction to postExchange, and any other status asks for the
 * code again.
 */
package cn.raldevex.mmbclient.functionview;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class ExchangeCodeCallback implements InputStreamCallback {
	final FuncCDKView cdkView;
	final String code;
	final int requestType;

	ExchangeCodeCallback(FuncCDKView view, String inputcode, int what) {
		this.cdkView = view;
		this.code = inputcode;
		this.requestType = what;
	}

	@Override
	public void onGetInputStreamComplete(String response, int state) {
		try {
			if (state != HttpRequestTask.STATE_SUCCESS || DisplayTextUtils.isNullOrEmpty(response)) {
				ClientUtils.showToast(cdkView.appContext, "网络访问失败");
				return;
			}
			int status = JsonParser.parseRemark(response);
			if (status != 0) {
				ClientUtils.showToast(cdkView.appContext, "兑换码不正确，请重新输入");
			} else {
				cdkView.postExchange(code, requestType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ClientUtils.showToast(cdkView.appContext, "网络访问异常");
		}
	}
}
