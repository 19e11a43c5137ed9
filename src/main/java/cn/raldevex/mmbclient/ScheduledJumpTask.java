/*
 * Timer task that forces the splash to end. It logs the time, marks the pages finished and
 * default-only, and calls dealGo2MainOrAD, as DefaultTimeoutTask does.
 */
package cn.raldevex.mmbclient;

import cn.raldevex.mmbclient.util.LogUtil;

import java.util.TimerTask;

class ScheduledJumpTask extends TimerTask {
	final SplashPageActivity activity;
	ScheduledJumpTask(SplashPageActivity a) {
		this.activity = a;
	}
	@Override
	public void run() {
		LogUtil.logDebugTagged("m3", "isGoToMainActivity:"
				+ activity.isGoToMainActivity + "  调度时间2："
				+ System.currentTimeMillis());
		activity.viewPagerFinished = true;
		activity.isOnlyDefault = true;
		activity.dealGo2MainOrAD();
	}
}
