/*
 * A reload-button handler shared by three pages: each constructor sets one target and leaves the
 * others null. onClick dispatches to whichever target is set, checking the home page first and the
 * category page last, where it restarts the first-level load.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;

class ReloadClickListener implements View.OnClickListener {
	final CategoryFragment fragment;
	private final HomeFragment homeFragment;
	private final EarlyGrabFragment earlyGrabFragment;

	ReloadClickListener(CategoryFragment fragment) {
		this.fragment = fragment;
		this.homeFragment = null;
		this.earlyGrabFragment = null;
	}

	ReloadClickListener(HomeFragment f) {
		this.fragment = null;
		this.homeFragment = f;
		this.earlyGrabFragment = null;
	}

	ReloadClickListener(EarlyGrabFragment f) {
		this.fragment = null;
		this.homeFragment = null;
		this.earlyGrabFragment = f;
	}

	public void onClick(View view) {
		if (homeFragment != null) {
			onHomeClick();
			return;
		}
		if (earlyGrabFragment != null) {
			// Reloads the tab shown now.
			earlyGrabFragment.refreshCurrentPage();
			return;
		}
		this.fragment.loadCategories();
	}

	private void onHomeClick() {
		// The home page re-sends its main message and fetches page 1; when the global item list is
		// empty, it also clears isMenuLoaded and asks the activity to fetch navigation data again.
		homeFragment.sendMainMessage();
		homeFragment.fetchData(1);
		if (AppState.items == null || AppState.items.size() == 0) {
			AppState.isMenuLoaded = false;
			BaseActivity activity = (BaseActivity) homeFragment.getActivity();
			if (activity != null) {
				activity.getNavigateData(false, null, false, 0, 0);
			}
		}
	}
}
