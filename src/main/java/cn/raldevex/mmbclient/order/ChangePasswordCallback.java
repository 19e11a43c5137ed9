/*
 * Handles the response of the change-password request sent by ChangePasswordFragment. It first
 * dismisses the fragment's loading dialog if there is one. It then shows a short failure toast
 * when the request failed or returned no body; a successful response gives no feedback here.
 */
package cn.raldevex.mmbclient.order;

import android.widget.Toast;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;

// Callback for password change result.
class ChangePasswordCallback implements InputStreamCallback {

    final ChangePasswordFragment owner;

    ChangePasswordCallback(ChangePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGetInputStreamComplete(String result, int state) {
        if (owner.dialog != null)
            owner.dialog.dismiss();
        if (state != HttpRequestTask.STATE_SUCCESS || result == null) {
            if (owner.context != null) {
                Toast.makeText(owner.context, "修改密码不成功", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
