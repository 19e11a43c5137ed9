/*
 * Version-change callback that settles AppState.netVersion to 2 or 3, saves it as
 * "lastNetVersion", and then navigates back and hides the version view.
 */
package cn.raldevex.mmbclient.page;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.view.NetVersionChangeView;
import cn.raldevex.mmbclient.view.VersionChangeListener;

class NetVersionListener implements VersionChangeListener {
	final BaseActivity activity;
	final int netVersion;
	final NetVersionChangeView versionView;

	NetVersionListener(BaseActivity activity, int netVersion, NetVersionChangeView versionView) {
		this.activity = activity;
		this.netVersion = netVersion;
		this.versionView = versionView;
	}

	public void onVersionChanged() {
		// Any exception is swallowed, and the steps after the failing one are skipped.
		try {
			// Values above 2 map to 3 and the rest map to 2. For example, 1 gives 2 and 5 gives 3.
			int finalVersion = netVersion > 2 ? 3 : 2;
			AppState.netVersion = finalVersion;
			NetworkTypeUtil.saveNetTypeValue(activity, "lastNetVersion", finalVersion);
			ClientUtils.goBackPage();
			versionView.setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}
}
