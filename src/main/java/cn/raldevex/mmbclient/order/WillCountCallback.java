/*
 * Decides from the upcoming-item count how FlashSaleFragment shows its header. A success with a
 * non-empty body shows the content; a willCount of 3 or less collapses the bar to one title, and a
 * larger count shows both tabs. Any other status, an empty body or a parse error shows the network
 * error view.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;

import org.json.JSONObject;

/**
 * 即将开始栏目是否有内容回调处理
 *
 */
class WillCountCallback implements InputStreamCallback {

    final FlashSaleFragment f;

    WillCountCallback(FlashSaleFragment flashSaleFragment) {
        f = flashSaleFragment;
    }

    @Override
    public void onGetInputStreamComplete(String jsonString, int status) {

        if (status == HttpRequestTask.STATE_SUCCESS && !TextUtils.isEmpty(jsonString)) {
            try {
                f.showContent(true);
                JSONObject json = new JSONObject(jsonString);
                if (json.has("willCount")) {
                    int count = json.getInt("willCount");
                    // Example: a willCount of 3 gives the single-title bar and 4 gives both tabs;
                    // without the key the tabs stay as they are.
                    if (count <= 3) {
                        f.setTabState(true);
                    } else {
                        f.setTabState(false);
                    }
                }
            } catch (Exception e) {
                f.showContent(false);
                e.printStackTrace();
            }
        } else {
            f.showContent(false);
        }
    }
}
