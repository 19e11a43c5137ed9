/*
 * Handles the server reply to an add-to-cart request for a CustomSCRelativeLayout. On success it
 * strips the BOM, has the layout format the cart count and posts that text to the handler. It then
 * either clears the layout's code state or shows the add result. A failed request, or any
 * exception on the success path, ends in a toast.
 */
package cn.raldevex.mmbclient.view;

import android.os.Handler;
import android.os.Message;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;

class CartAddCallback implements InputStreamCallback {

	final CustomSCRelativeLayout layout;
	final Handler handler;

	CartAddCallback(CustomSCRelativeLayout layout, Handler handler) {
		this.layout = layout;
		this.handler = handler;
	}

	@Override
	public void onGetInputStreamComplete(String json, int state) {
		// Any state other than success skips parsing entirely and only shows the network-failure
		// toast.
		if (state == HttpRequestTask.STATE_SUCCESS) {
			try {
				json = JsonParser.stripBomValue(json);
				String str = layout.formatCartNum(json);
				// The count text goes out as message what 1 before the code branch runs, so the
				// cart badge is updated even if a later step throws.
				Message msg = handler.obtainMessage(1);
				msg.obj = str;
				handler.sendMessage(msg);
				// When the goods carry a code, the stored code is cleared and cdkInfo.resCode set to
				// -1. A null cdkInfo throws here and ends in the catch below.
				if (!DisplayTextUtils.isNullOrEmpty(layout.goods.getCdkName())) {
					layout.cdkCode = "";
					layout.cdkInfo.resCode = -1;
					// The cart web page opens here only for a user who is not logged in; a
					// logged-in user gets no page and no result message on this branch.
					if (!layout.loggedIn) {
						PageNavigator.openWebPage((FragmentActivity) layout.appContext,
								ServerUrls.getCartPageUrl(), false, false, false);
					}
				} else {
					// The add result is shown only when the goods carry no code name.
					layout.showAddCartResult(str);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ClientUtils.showToast(layout.appContext, "信息异常，购物车获取数据为空");
			}
		} else {
			ClientUtils.showToast(layout.appContext, "网络异常，加入购物车失败");
		}
	}

}
