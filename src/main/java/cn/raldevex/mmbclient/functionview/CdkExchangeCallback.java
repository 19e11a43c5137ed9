/*
 * Handles the server reply to a code exchange sent from FuncCDKView. It closes the view's loading
 * dialog, then shows a success toast or the reply text itself. On a "success" reply with a coupon
 * loadUrl, it either resets the input in place when that URL is the column page URL, or opens the
 * URL as a page. A failed request and a thrown exception each end in their own toast.
 */
package cn.raldevex.mmbclient.functionview;

import android.text.TextUtils;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.ServerUrls;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * CDK兑换结果回调，处理兑换响应并跳转目标页面
 */
class CdkExchangeCallback implements InputStreamCallback {
    final FuncCDKView view;

    CdkExchangeCallback(FuncCDKView view) {
        this.view = view;
    }

    @Override
    public void onGetInputStreamComplete(String result, int state) {
        // The dialog is closed before any branch, so it goes away on success, failure and
        // exception alike.
        if (this.view.loadingDialog != null) {
            this.view.loadingDialog.dismiss();
        }
        try {
            // A non-success state or an empty result skips everything below and falls through to
            // the network-failure toast.
            if (state == HttpRequestTask.STATE_SUCCESS && !DisplayTextUtils.isNullOrEmpty(result)) {
                result = JsonParser.stripBom(result);
                if (result != null) {
                    // Only the exact string "success" counts as success; any other reply is shown
                    // to the user as it is.
                    if ("success".equals(result)) {
                        ClientUtils.showToast(view.appContext, "兑换成功");
                    } else {
                        ClientUtils.showToast(view.appContext, result);
                    }
                }
                if (this.view.coupon != null && !TextUtils.isEmpty(this.view.coupon.loadUrl)
                        && "success".equals(result)) {
                    // When the target is the column page, the view is reset instead of navigating:
                    // the input is cleared, the error text is hidden (8 is View.GONE) and the
                    // layout is redone.
                    if (ServerUrls.getColumnPageUrl().equals(this.view.coupon.loadUrl)) {
                        this.view.codeInput.clearFocus();
                        this.view.codeInput.setText("");
                        this.view.errorText.setVisibility(8);
                        this.view.layoutViews();
                        return;
                    }
                    // The cast requires appContext to be a FragmentActivity.
                    PageNavigator.openPageChecked(false, PageUrlUtil.parseUrl(this.view.coupon.loadUrl),
                            (FragmentActivity) view.appContext, false, false, null);
                    return;
                }
                return;
            }
            ClientUtils.showToast(view.appContext, "网络访问失败");
        } catch (Exception e) {
            e.printStackTrace();
            ClientUtils.showToast(view.appContext, "网络访问异常");
        }
    }
}
