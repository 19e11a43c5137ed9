/*
 * Parses the claim reply for FuncCouponAView. When the JSON has isBindPhone, its value is stored
 * in the view's count. Only a count of 1 passes the JSON on to parseResponse; any other value
 * shows the phone-binding prompt with needLogin false.
 */
package cn.raldevex.mmbclient.functionview;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;

import org.json.JSONObject;

/**
 * 优惠券A网络请求回调
 */
class CouponAResponseCallback implements InputStreamCallback {
    final FuncCouponAView view;

    CouponAResponseCallback(FuncCouponAView view) {
        this.view = view;
    }

    @Override
    public void onGetInputStreamComplete(String result, int state) {
        try {
            // A failed request or a null result is dropped without any message to the user.
            if (state == HttpRequestTask.STATE_SUCCESS && result != null) {
                // 去除 BOM 标记
                if (result.startsWith("\ufeff")) {
                    result = result.substring(1);
                }
                JSONObject json = new JSONObject(result);
                // When the key is missing, count keeps its earlier value, so an earlier 1 still
                // lets the data through.
                if (json.has("isBindPhone")) {
                    this.view.count = json.getInt("isBindPhone");
                }
                if (this.view.count == 1) {
                    // 手机号已绑定，解析响应数据
                    this.view.parseResponse(json);
                } else {
                    // 手机号未绑定，提示绑定
                    this.view.showUnbindConfirm(false, "亲,领取优惠券需要绑定手机号");
                }
            }
        } catch (Exception e) {
        }
    }
}
