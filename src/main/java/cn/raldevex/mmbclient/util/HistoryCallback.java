/*
 * Parses a successful response into nav items and saves them under "all_msg_from_server", the same
 * key that HistoryUtil.hasNewServerMessage reads back.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;

import cn.raldevex.mmbclient.model.NavItemVO;

import java.util.ArrayList;

final class HistoryCallback implements InputStreamCallback {
    final Context context;

    HistoryCallback(Context context2) {
        context = context2;
    }

    @Override
    public void onGetInputStreamComplete(String config, int result) {
        try {
            if (result == HttpRequestTask.STATE_SUCCESS && config != null) {
                ArrayList<NavItemVO> navItems = JsonParser.parseMsgTypes(config);
                // A null or empty parse result leaves the previously saved list in place.
                if (navItems != null && navItems.size() > 0) {
                    FileObjectStore<ArrayList<NavItemVO>> store = new FileObjectStore<ArrayList<NavItemVO>>();
                    store.saveObject(context, "all_msg_from_server", navItems);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
