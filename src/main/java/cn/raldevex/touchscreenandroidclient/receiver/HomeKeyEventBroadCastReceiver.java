/*
 * Watches system-dialog close broadcasts for the home and recent-apps keys and, on either,
 * restarts a 20-minute one-shot timer that runs a HomeKeyCheckTask built on this receiver.
 * isAppInForeground reports whether the app's process has foreground importance, using the
 * MainActivity given to the constructor.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.raldevex.mmbclient.MainActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//监听home键广播
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
	private final String reasonKey = "reason";
	private final String homeKeyValue = "homekey";
	private final String recentAppsValue = "recentapps";
	private TimerTask resetTask;//home键或最近任务键按下后启动的定时任务
	private Timer resetTimer;
	MainActivity activity;

	public HomeKeyEventBroadCastReceiver(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancels any pending task and its timer first, so only one countdown of 1000 × 60 × 20 =
	 * 1,200,000 ms is live; both fields are always set and cleared together.
	 */
	private void restartTimer() {
		if (resetTask != null) {
			resetTask.cancel();
			resetTask = null;
			resetTimer.cancel();
			resetTimer = null;
		}
		resetTask = new HomeKeyCheckTask(this);
		resetTimer = new Timer();
		resetTimer.schedule(resetTask, 1000 * 60 * 20);
	}

	// 判断我们的程序是否是最顶层的程序
	public boolean isAppInForeground() {
		// Without an activity, or with no process list, the answer is false.
		if (activity == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) activity
				.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		String packageName = activity.getApplicationContext().getPackageName();
		if (procInfos != null) {
			for (final ActivityManager.RunningAppProcessInfo proc : procInfos) {
				if (proc.processName.equals(packageName)
						&& proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(reasonKey);
			// Other reasons, and a missing reason, leave the timer untouched.
			if (reason != null) {
				if (reason.equals(homeKeyValue)) {
					// 重置定时器
					restartTimer();
				}
				if (reason.equals(recentAppsValue)) {
					// 重置定时器
					restartTimer();
				}
			}
		}
	}
}
