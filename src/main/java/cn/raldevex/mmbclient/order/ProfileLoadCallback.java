/*
 * Handles the response of a request issued by ProfileEditFragment. It clears the fragment's
 * loading state and hands a successful non-null body to parseSaveResult. It shows the load error
 * for a failed request, a null body, or any exception thrown along the way, including one from
 * parseSaveResult.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;

/**
 * Handles the response of a profile request.
 */
class ProfileLoadCallback implements InputStreamCallback {

    final ProfileEditFragment owner;

    ProfileLoadCallback(ProfileEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGetInputStreamComplete(String result, int state) {
        try {
            owner.setLoading(false);
            if (state == HttpRequestTask.STATE_SUCCESS && result != null) {
                owner.parseSaveResult(result);
            } else {
                owner.showLoadError();
            }
        } catch (Exception e) {
            owner.showLoadError();
        }
    }
}
