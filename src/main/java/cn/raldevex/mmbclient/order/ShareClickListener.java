/*
 * Registered as the category head view's image listener: onStart opens the page for the fragment's
 * current shareUrl and does nothing when it is empty, and onStop does nothing.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.view.StatusListener;

class ShareClickListener implements StatusListener {
	final CategoryFragment fragment;

	ShareClickListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	public void onStart() {
		if (!TextUtils.isEmpty(this.fragment.shareUrl)) {
			// The fragment's context is cast to FragmentActivity, so it must be one.
			PageNavigator.openPageChecked(false, PageUrlUtil.parseUrl(this.fragment.shareUrl), (FragmentActivity)this.fragment.context, false, false, null);
		}

	}

	public void onStop() {
	}
}
