/*
 * Exit item click handler for the options menu. It records the click through
 * ClientUtils.trackClick, then hands the exit to dealIChatListExit.
 */
package cn.raldevex.mmbclient.page;

import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;

class MenuExitListener implements View.OnClickListener {
	final BaseActivity activity;

	MenuExitListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		ClientUtils.trackClick(activity, "硬键盘菜单-退出");
		activity.dealIChatListExit();
	}
}
