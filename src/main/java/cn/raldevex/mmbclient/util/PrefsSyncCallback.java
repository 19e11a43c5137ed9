/*
 * Applies a configuration response to SharedPreferences and several stores. The body is parsed
 * into an AppConfigVO. A non-empty title marks a full config: its fields are written to prefs in
 * one editor commit, and keyword lists, a template string, a server time offset and voice settings
 * are saved separately. Without a title, only the time offset may be updated. AppState.goApp and
 * goTouchAdvance are reloaded from prefs afterwards, also after a failed request or an exception,
 * but a null parse result returns before that reload.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.AppConfigVO;
import cn.raldevex.mmbclient.model.SearchKeyVO;
import cn.raldevex.mmbclient.model.TemplateBlockVO;

import java.util.List;

final class PrefsSyncCallback implements InputStreamCallback {
    final SharedPreferences prefs;
    final Context context;
    final String key;

    PrefsSyncCallback(final SharedPreferences preferences, final Context context, final String key) {
        prefs = preferences;
        this.context = context;
        this.key = key;
    }

    @Override
    public void onGetInputStreamComplete(final String paramString, final int state) {
        try {
            if (state == HttpRequestTask.STATE_SUCCESS && !TextUtils.isEmpty(paramString)) {
                AppConfigVO appConfig = JsonParser.parseChatConfig(paramString);
                if(appConfig==null){
                    return;
                }
                String title = appConfig.title;
                if (!TextUtils.isEmpty(title)) {
                    String baseUrl = appConfig.baseUrl;
                    int level = appConfig.level;
                    int mode = appConfig.mode;
                    int flags = appConfig.flags;
                    String domainTag = AppConfigUtils.joinTags(appConfig);
                    String packageName = appConfig.packageName;
                    if (prefs != null) {
                        String cookiePath = prefs.getString("cookie_path", "");
                        // Cookies are cleared when no cookie path is stored yet, or when the
                        // server sends a non-empty base URL that differs from it. Example: stored
                        // "a" and received "b" clears them. An empty received URL keeps the
                        // cookies, but the empty value is still stored below, so the next response
                        // clears them.
                        if (TextUtils.isEmpty(cookiePath) || (!TextUtils.isEmpty(baseUrl) && !cookiePath.equals(baseUrl))) {
                            ClientUtils.clearCookies(context);
                        }
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("v", title);
                        if (!TextUtils.isEmpty(appConfig.content)) {
                            editor.putString("ichati", appConfig.content);
                        }
                        editor.putString("cookie_path", baseUrl);
                        editor.putInt("go_app", level);
                        editor.putInt("go_touch_advance", mode);
                        editor.putInt("go_selfservice", flags);
                        editor.putString("domain_tag", domainTag);
                        editor.putString("getSheepInfo", packageName);
                        // The version string is stored only when it parses as a search config;
                        // otherwise the previous value stays.
                        if (!TextUtils.isEmpty(appConfig.version) && JsonParser.parseSearchConfig(appConfig.version) != null) {
                            editor.putString("cimEntrySetting", appConfig.version);
                        }
                        editor.commit();
                    }
                    String updateUrl = appConfig.updateUrl;
                    if (!TextUtils.isEmpty(updateUrl)) {
                        List<SearchKeyVO> keywords = JsonParser.parseKeyUrlList(updateUrl);
                        // The keyword list is saved only when it is non-empty and a context is
                        // present.
                        if (keywords != null && keywords.size() > 0 && context != null) {
                            new SharedPrefsObjectStore<SearchKeyVO>().saveObjectList(context, keywords, "search_key");
                        }
                    }
                    String imgUrl = appConfig.imgUrl;
                    if (!TextUtils.isEmpty(imgUrl)) {
                        TemplateBlockVO templateBlock = JsonParser.parseTimeSlots(imgUrl);
                        // The raw imgUrl text is what gets saved. The parse only checks that it
                        // contains an image URL and an item list.
                        if (templateBlock != null && context != null 
                                && !TextUtils.isEmpty(templateBlock.imgUrl)
                                && templateBlock.items != null) {
                            WxLoginSpInfoUtil.setChatwork(context, imgUrl);
                        }
                    }
                    if(appConfig!=null&&appConfig.size>0&&context!=null){
                        long currentTimeMillis = System.currentTimeMillis();
                        // appConfig.size is used as a millisecond timestamp, and the stored offset
                        // is local time minus that value. Example: local 1,000,500 and server
                        // 1,000,000 stores 500.
                        long timeDiff=currentTimeMillis-appConfig.size;
                        WxLoginSpInfoUtil.setTimeDiff(context, timeDiff);
                    }
                    String md5 = appConfig.md5;
                    if (!TextUtils.isEmpty(md5)) {
                        JsonParser.saveVoiceConfig(key, context, md5);
                    }
                } else {
                    // Without a title, the offset is updated only when the raw text contains
                    // "sertime".
                    if (paramString.contains("sertime") && appConfig != null && appConfig.size > 0) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long timeDiff=currentTimeMillis-appConfig.size;
                        WxLoginSpInfoUtil.setTimeDiff(context, timeDiff);
                    }
                }
            }
            if (prefs != null) {
                AppState.goApp = prefs.getInt("go_app", 0);
                AppState.goTouchAdvance = prefs.getInt("go_touch_advance", 0);
            }
        } catch (Exception e) {
            // The same reload runs on failure, so AppState still reflects the last committed
            // values.
            if (prefs != null) {
                AppState.goApp = prefs.getInt("go_app", 0);
                AppState.goTouchAdvance = prefs.getInt("go_touch_advance", 0);
            }
            e.printStackTrace();
        }

    }
}
