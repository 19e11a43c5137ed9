/*
 * Deferred callback that keeps the menu settings given at construction. When onReady fires, it
 * shows the navigate menu with them and closes a visible progress dialog. It then reveals llMenu
 * if showLayout is set and passes notifyType to dealNotify.
 */
package cn.raldevex.mmbclient.page;

import android.view.View;

import cn.raldevex.mmbclient.util.MenuReadyListener;

class NavigateMenuListener implements MenuReadyListener {
	final BaseActivity activity;
	final boolean isShowMenu;
	final int menuType;
	final boolean showLayout;
	final int notifyType;

	NavigateMenuListener(BaseActivity activity, boolean showMenu, int menuType, boolean showLayout, int notifyType) {
		this.activity = activity;
		this.isShowMenu = showMenu;
		this.menuType = menuType;
		this.showLayout = showLayout;
		this.notifyType = notifyType;
	}

	public void onReady() {
		activity.showNavigateMenu(isShowMenu, menuType);
		if (activity.mProgressDialogView != null && activity.mProgressDialogView.isShowing()) {
			activity.mProgressDialogView.dismiss();
		}
		if (showLayout) {
			activity.llMenu.setVisibility(View.VISIBLE);
		}
		activity.dealNotify(notifyType);
	}
}
