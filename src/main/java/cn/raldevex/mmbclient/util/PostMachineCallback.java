/*
 * Completion handler for a request made with HttpRequestTask. It branches only on the result code
 * and never reads the response body.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

final class PostMachineCallback implements InputStreamCallback {
    final Context context;

    PostMachineCallback(Context context2) {
        context = context2;
    }

    /**
     * On success, sets AppState.isMachineMsgPosted and persists "post_machine_msg". Any other state
     * hands off to AppConfigUtils.fetchMiUrl. Exceptions are swallowed.
     */
    @Override
    public void onGetInputStreamComplete(String s, int result) {
        try {
            if (result != HttpRequestTask.STATE_SUCCESS) {
                AppConfigUtils.fetchMiUrl(context);
            } else {
                // The in-memory flag is set before the persisted one, so it holds for this process
                // even if the SettingStore write throws.
                AppState.isMachineMsgPosted = true;
                SettingStore.getInstance(context).putBoolean("post_machine_msg", true);
            }
        } catch (Exception ignored) {
        }
    }
}
