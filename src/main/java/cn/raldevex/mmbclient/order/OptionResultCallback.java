/*
 * Handles the response to an address request made by AddressInfoFragment. The loading view is
 * hidden only when the request was started with a dialog. On a successful non-null response, the
 * body goes to the parser for the fragment's current requestType: 0 for the address list, 2 for
 * setting the default and 3 for deleting, while other types do nothing. A failed status, or any
 * exception thrown while handling, ends in showRequestError.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.LogUtil;

class OptionResultCallback implements InputStreamCallback {


    final AddressInfoFragment f;
    final boolean isShowDialog;
    OptionResultCallback(AddressInfoFragment addressInfoFragment, boolean isShowDialog) {
        f = addressInfoFragment;
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onGetInputStreamComplete(String jsonString, int status) {
        try {
            LogUtil.logDebugTagged("AddressInfoFragment",
                    "--status>" + status + " jsonString:" + jsonString.length()
                            + " curOptType >" + f.requestType);

            if (isShowDialog) {
                f.setLoadingVisible(false);
            }
            if (status == HttpRequestTask.STATE_SUCCESS
                    && jsonString != null) {
                // requestType is read when the response arrives, so it must still hold the type of
                // the request this callback was created for.
                switch (f.requestType) {
                    case 0:
                        // 收货地址列表解析
                        f.showAddressList(jsonString);
                        break;
                    case 2:
                        // 设置默认地址
                        f.parseSetDefaultResult(jsonString);
                        break;
                    case 3:
                        // 删除地址
                        f.parseDeleteResult(jsonString);
                        break;
                }

            } else {
                LogUtil.logError("AddressInfoFragment", "1 错误原因分析 --status>" + status
                        + " jsonString:" + jsonString.length() + " curOptType >" + f.requestType);

                // 显示网络错误
                f.showRequestError();
            }

        } catch (Exception e) {
            LogUtil.logInfoTagged("AddressInfoFragment", "异常原因：" + e.toString());
            f.showRequestError();
        }
    }
}
