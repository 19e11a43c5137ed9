/*
 * Click handler for one recommend item. It closes the owning dialog if it is showing, records a
 * tracking click, and, when the item has a non-empty load URL, opens the parsed page and calls
 * hideAfterDelay.
 */
package cn.raldevex.mmbclient.view;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class RmdClickListener implements View.OnClickListener {
	final ShakeRmdView rmdView;
	
	RmdClickListener(ShakeRmdView rmdView) {
		this.rmdView = rmdView;
	}

	@Override
	public void onClick(View v) {
		if (null != rmdView.listener && rmdView.listener.isShowing()) {
			rmdView.listener.dismiss();
		}
		ClientUtils.trackClick(rmdView.context, "摇一摇-推荐");
		String jumpUrl = null;
		if (null != rmdView.data) {
			jumpUrl = rmdView.data.loadUrl;
		}
		// A null item or empty URL still dismisses and tracks, but skips navigation. The context
		// must be a FragmentActivity, or the cast throws.
		if (!TextUtils.isEmpty(jumpUrl)) {
			PageNavigator.navigatePage(PageUrlUtil.parseUrl(jumpUrl),
					(FragmentActivity) rmdView.context, false, false, null);
			rmdView.hideAfterDelay();
		}
	}

}
