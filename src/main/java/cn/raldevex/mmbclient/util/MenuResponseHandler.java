/*
 * Applies a server menu response. On success it stores the version from remark, caches the new
 * menu and activities, marks selections, and then either downloads icons or finishes. A
 * non-success status, null result, unparsable body or empty menu list all fall back to initMenu
 * with cached or bundled data.
 */
package cn.raldevex.mmbclient.util;

import android.text.TextUtils;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.MenuUpdateVO;

class MenuResponseHandler implements InputStreamCallback {
	final MenuLoader loader;

	MenuResponseHandler(MenuLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onGetInputStreamComplete(String result, int stateCode) {
		if (stateCode == HttpRequestTask.STATE_SUCCESS) {
			if (result != null) {
				try {
					MenuUpdateVO nverbean = JsonParser.parseAppConfig(result);
					if (nverbean != null) {
						// The version is stored before the menu list is checked, so it is saved
						// even when the list turns out empty.
						final String version = nverbean.remark;
						if (!TextUtils.isEmpty(version))
							loader.saveMenuVersion(version);
					} else {
						loader.initMenu();
						return;
					}
					AppState.items = nverbean.getMenuList();
					if (AppState.items != null && AppState.items.size() > 0) {
						loader.saveMenu(AppState.items);
					}
					if (AppState.items == null || AppState.items.size() == 0) {
						loader.initMenu();
					} else {
						// Entries from the server are not pruned here, unlike on the initMenu
						// path.
						AppState.entries = nverbean.getActivitiesList();
						if (AppState.entries != null
								&& AppState.entries.size() > 0) {
							MenuLoader.saveActivities(loader.context,
									AppState.entries);
						}
						loader.markSelected();
						if (loader.needsDownload()) {
							loader.downloadImages();
						} else {
							loader.finishLoading();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					loader.initMenu();
				}
			} else {
				loader.initMenu();
			}
		} else {
			loader.initMenu();
		}
	}
}
