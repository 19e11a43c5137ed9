/*
 * Handles the user-center menu response. It hides the loading indicator and parses the body into
 * category groups. When at least one group arrives, it replaces the fragment's group list,
 * rebuilds the flattened item list, refreshes the adapter and saves the groups as a
 * shared-preferences cache. An empty or failed response, or any exception, falls back to
 * owner.loadCached().
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.model.CategoryGroupsVO;

class MenuDataCallback implements InputStreamCallback {
    final UserCenterFragment owner;

    MenuDataCallback(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGetInputStreamComplete(String rawContent, int resultCode) {
        owner.setLoadingVisible(false);

        try {
            if (resultCode == HttpRequestTask.STATE_SUCCESS && rawContent != null) {
                CategoryGroupsVO categoryGroups = JsonParser.parseLinkGroups(rawContent);

                // A null group list counts as empty, so a successful but empty reply loads the
                // cached menu instead of clearing the one shown.
                if (categoryGroups.getGroups() == null || categoryGroups.getGroups().size() == 0) {
                    owner.loadCached();
                } else {
                    owner.menuGroups.clear();
                    owner.menuGroups.addAll(categoryGroups.getGroups());
                    // The flat list is rebuilt from the same groups before notifyDataSetChanged,
                    // so both lists stay in step for the adapter.
                    owner.flatMenuItems = owner.flatten(categoryGroups.getGroups());
                    owner.adapter.notifyDataSetChanged();

                    // 存入缓存
                    SharedPrefsObjectStore.saveObject(owner.context, categoryGroups, "usercentermenu_sharedprefs");
                }
            } else {
                owner.loadCached();
            }
        } catch (Exception e) {
            owner.loadCached();
        }
    }
}
