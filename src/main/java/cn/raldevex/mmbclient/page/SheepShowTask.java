/*
 * Runnable that shows the sheep view only when three things hold: the sheep_loadsuccess preference
 * stores 3, sheep is non-null, and checkShareActivityExpired returns false. It then calls
 * sheepComming, plays the entrance animation, makes the view visible and calls sheepIsGone, in
 * that order.
 */
package cn.raldevex.mmbclient.page;

import android.content.SharedPreferences;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;

class SheepShowTask implements Runnable {
	final BaseActivity activity;

	SheepShowTask(BaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Mode 0 is Context.MODE_PRIVATE, and missing values read as 0, which fails the check.
		SharedPreferences preferences = activity.getSharedPreferences("sheep_loadsuccess", 0);
		LogUtil.logWarn("indexaa---" + preferences.getInt("sheep_loadsuccess", 0));
		if ((preferences.getInt("sheep_loadsuccess", 0) == 3) && (activity.sheep != null)) {
			if (!ClientUtils.checkShareActivityExpired(activity)) {
				LogUtil.logWarn("sheep=====show---");
				activity.sheepComming(activity.sheep);
				activity.sheep.playEntranceAnimation();
				activity.sheep.setVisibility(View.VISIBLE);
				activity.sheepIsGone(activity.sheep);
			}
		}
	}
}
