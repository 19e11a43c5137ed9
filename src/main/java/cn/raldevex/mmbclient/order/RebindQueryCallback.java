/*
 * Receives both history requests from ReBindPhoneFragment. For the background check it reads the
 * hasHistory flag to show or hide the history button; otherwise it parses a BuyHistoryVO and hands
 * it to handleHistoryResult.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import org.json.JSONObject;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.view.LoadingDialog;
import cn.raldevex.mmbclient.model.BuyHistoryVO;

class RebindQueryCallback implements InputStreamCallback {
	private final ReBindPhoneFragment owner;
	private final LoadingDialog loadingDialog;
	private final boolean requestOtherWay;

	RebindQueryCallback(ReBindPhoneFragment owner,
			LoadingDialog loadingDialog, boolean isRequestOtherWay) {
		this.owner = owner;
		this.loadingDialog = loadingDialog;
		this.requestOtherWay = isRequestOtherWay;
	}

	@Override
	public void onGetInputStreamComplete(String inputStreamData, int resultState) {
		// The dialog is dismissed only if it is showing, because the background check passes one
		// that was never shown.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		if (resultState == HttpRequestTask.STATE_SUCCESS
				&& inputStreamData != null) {
			try {
				LogUtil.logDebugTagged("ReBindPhoneFragment", "------------获取数据成功："+inputStreamData);
				if (requestOtherWay) {
					JSONObject obj = new JSONObject(inputStreamData);
					// Without a hasHistory key the button keeps its current visibility.
					if (obj.has("hasHistory")) {
						boolean isShow = obj.getBoolean("hasHistory");
						if (isShow)
							owner.historyButton.setVisibility(View.VISIBLE);
						else
							owner.historyButton.setVisibility(View.GONE);
					}
				} else {
					BuyHistoryVO history = JsonParser.parseQueryResult(inputStreamData);
					owner.handleHistoryResult(history);
				}
			} catch (Exception e) {
				// Parse errors are only printed; neither branch shows a message on failure, and a
				// failed request does nothing either.
				e.printStackTrace();
			}
		}
	}
}
