/*
 * Handles the response of a request whose JSON body may carry a "cu" value. The value is kept in
 * AppState.cu and persisted through AppConfigUtils.appendToFile under the file name "m_cu.tmp" and
 * the preference key "cu".
 */
package cn.raldevex.mmbclient.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.raldevex.mmbclient.config.AppState;

import org.json.JSONObject;

final class CuCallback implements InputStreamCallback {
    final SharedPreferences prefs;

    CuCallback(final SharedPreferences sharedPreferences) {
        prefs = sharedPreferences;
    }

    @Override
    public void onGetInputStreamComplete(String paramString, final int state) {
        if (state == HttpRequestTask.STATE_SUCCESS && !TextUtils.isEmpty(paramString)) {
            try {
                // A leading byte order mark is stripped, because JSONObject would otherwise fail
                // to parse the text.
                if (paramString.startsWith("\uFEFF")) {
                    paramString = paramString.substring(1);
                }
                JSONObject jsonObject = new JSONObject(paramString);
                // A parse error is ignored, leaving the previous AppState.cu and stored
                // value in place.
                if (jsonObject.has("cu")) {
                    AppState.cu = jsonObject.getString("cu");
                    AppConfigUtils.appendToFile(AppState.cu, "m_cu.tmp", this.prefs, "cu");
                }
            } catch (Exception ignored) {
            }
        }
    }
}
