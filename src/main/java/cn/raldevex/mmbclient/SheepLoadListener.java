/*
 * Records the results of the three sheep image downloads started by MainActivity.saveImgToLocal.
 * Each success increments sheepLoadCount, and reaching exactly 3 writes 3 to the
 * "sheep_loadsuccess" preference. Any failure writes -1, which getSheepInfo later checks before
 * downloading again from the saved config.
 */
package cn.raldevex.mmbclient;

import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.image.DownloadCallback;

class SheepLoadListener implements DownloadCallback {
	SheepLoadListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished(boolean flag) {
		if (flag) {
			activity.sheepLoadCount++;
			LogUtil.logWarn((new StringBuilder())
					.append(activity.sheepLoadCount).append("sheep------")
					.toString());
			if (activity.sheepLoadCount == 3)
				activity.getSharedPreferences("sheep_loadsuccess", 0).edit()
						.putInt("sheep_loadsuccess", 3).commit();
			LogUtil.logWarn("sheep成功-------------------");
		} else {
			LogUtil.logWarn("sheep失败------------------");
			activity.getSharedPreferences("sheep_loadsuccess", 0).edit()
					.putInt("sheep_loadsuccess", -1).commit();
		}
	}

	final MainActivity activity;
}
