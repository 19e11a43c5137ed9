/*
 * Rate item click handler. It records the click, calls ClientUtils.rateApp with the activity as
 * Context, and then dismisses the option menu.
 */
package cn.raldevex.mmbclient.page;

import android.content.Context;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;

class MenuRateListener implements View.OnClickListener {
	final BaseActivity activity;

	MenuRateListener(BaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		ClientUtils.trackClick(activity, "硬键盘菜单-评分");
		ClientUtils.rateApp((Context) activity);
		activity.setOptionMenuDismiss();
	}
}
