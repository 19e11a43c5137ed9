/*
 * Receives the reply to the purchase validation request, closes the loading dialog and passes a
 * successful reply to the fragment's handleValidateResult.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.view.LoadingDialog;

/**
 * 提交购买记录验证的回调
 */
class ValidateLoadListener implements InputStreamCallback{
    final BuyHistoryValidateFragment fragment;
    final LoadingDialog dialog;

    ValidateLoadListener(BuyHistoryValidateFragment fragment, LoadingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onGetInputStreamComplete(String result, int state) {
        // The dialog is closed before anything else, so it never stays open after an error.
        if (dialog != null) {
            dialog.dismiss();
        }
        // A failed request and any exception from parsing or acting on the reply both end in the
        // same load_failed toast, shown only while the fragment still has a context.
        if (state == HttpRequestTask.STATE_SUCCESS && result != null) {
            try {
                fragment.handleValidateResult(result);
            } catch (Exception e) {
                e.printStackTrace();
                if (fragment.context != null) {
                    ClientUtils.showToast(fragment.context,
                            fragment.context.getResources().getString(R.string.load_failed));
                }
            }
        } else {
            if (fragment.context != null) {
                ClientUtils.showToast(fragment.context,
                        fragment.context.getResources().getString(R.string.load_failed));
            }
        }
    }
}
