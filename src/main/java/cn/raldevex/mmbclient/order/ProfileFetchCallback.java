/*
 * Handles the birthday list response that ProfileEditFragment.fetchBirthdayList requested. A
 * success status with a body goes to parseBirthdayList. A failure status, a null body or any
 * exception while parsing reopens the static birthdayLoading gate and shows the load-error toast.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;

class ProfileFetchCallback implements InputStreamCallback {

    private final ProfileEditFragment profile;

    ProfileFetchCallback(ProfileEditFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onGetInputStreamComplete(String res, int statusCode) {
        try {
            // Hiding the overlay first means it comes down whichever branch runs next.
            profile.setLoading(false);
            if (statusCode == HttpRequestTask.STATE_SUCCESS && res != null) {
                profile.parseBirthdayList(res);
            } else {
                ProfileEditFragment.birthdayLoading = true;
                profile.showLoadError();
            }
        } catch (Exception e) {
            ProfileEditFragment.birthdayLoading = true;
            profile.showLoadError();
        }
    }

}
