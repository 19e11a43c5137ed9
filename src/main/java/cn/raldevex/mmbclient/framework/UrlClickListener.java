/*
 * Click handler that dismisses the host's ad and then, when a URL was given, navigates to the page
 * parsed from it.
 */
package cn.raldevex.mmbclient.framework;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
*    
* 链接监听
* 
*/
class UrlClickListener implements View.OnClickListener {

	final MenuFragment host;
	final boolean active;
	final String url;

	UrlClickListener(MenuFragment fragment, boolean active,
			String url) {
		host = fragment;
		this.active = active;
		this.url = url;
	}

	@Override
	public void onClick(View view) {
		// The ad is dismissed first, even when there is nothing to open.
		host.dismissAd(active);
		// An empty URL or a null context stops here; a non-null context must be a
		// FragmentActivity, because it is cast for navigation.
		if ((TextUtils.isEmpty(url)) || (host.context ==null))
			return;
		PageNavigator.navigatePage(PageUrlUtil.parseUrl(url),(FragmentActivity) host.context, false, false,
				null);

	}

}
