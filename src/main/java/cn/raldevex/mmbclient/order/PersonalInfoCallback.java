/*
 * Handles the personal-info response for PersonalInfoFragment. It hides the overlay only if the
 * matching request showed it. It then parses the body and, when parsing yields a value, stores it
 * on the fragment and renders it.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.model.PersonInfo;

/**
 * Async task callback for loading personal info.
 */
class PersonalInfoCallback implements InputStreamCallback {

    final PersonalInfoFragment fragment;
    final boolean showLoading;

    PersonalInfoCallback(PersonalInfoFragment fragment, boolean showLoading) {
        this.fragment = fragment;
        this.showLoading = showLoading;
    }

    @Override
    public void onGetInputStreamComplete(String content, int state) {
        // A failed parse throws before personData is assigned, so the stored profile stays as it
        // was.
        try {
            if (showLoading)
                fragment.setLoading(false);
            if (state == HttpRequestTask.STATE_SUCCESS && content != null) {
                PersonInfo personInfo = JsonParser.parsePersonInfo(content);
                if (personInfo != null) {
                    fragment.personData = personInfo;
                    fragment.showPersonData(fragment.personData);
                }
            }
        } catch (Exception e) {
            // Ignore parse errors
        }
    }
}
