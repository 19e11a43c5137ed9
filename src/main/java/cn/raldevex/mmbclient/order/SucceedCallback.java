/*
 * Reads the integer "iSucceed" from a JSON reply and passes it to the hosting BaseActivity's
 * getSucceed; a null body is ignored and parse errors are only logged.
 */
package cn.raldevex.mmbclient.order;

import org.json.JSONObject;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.InputStreamCallback;

class SucceedCallback implements InputStreamCallback {
    final UserCenterFragment owner;

    SucceedCallback(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGetInputStreamComplete(String rawContent, int resultCode) {
        if (rawContent == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(rawContent);
            // optInt gives 0 when the key is missing.
            int successValue = obj.optInt("iSucceed");
            ((BaseActivity) owner.context).getSucceed(successValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
