/*
 * Acts as a one-shot timer job that starts the version query for an UpdateChecker. It persists the
 * in-progress flag for the checker's appFlag, then builds the check URL from the local version
 * code (and the channel, for flag 2). It then starts a DownloadThread whose key sends the reply to
 * the version-info branch of UpdateChecker.recGetRes, with savePath as the tag.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ServerUrls;

import java.util.TimerTask;

class UpdateCheckTask extends TimerTask {

	final UpdateChecker checker;

	UpdateCheckTask(UpdateChecker updatechecker) {
		checker = updatechecker;

	}

	public void run() {
		LogUtil.logWarn("执行更新版本的操作");

		if (checker.appFlag == 1) {
			SettingStore.getInstance(checker.context)
					.putBoolean("t_updateing", true);
		} else if (checker.appFlag == 2) {
			SettingStore.getInstance(checker.context)
					.putBoolean("ichat_t_updateing", true);
		}

		String updateUrl = "";
		LogUtil.logWarn("mAppFlag===>" + checker.appFlag);
		if (checker.appFlag == 1) {
			updateUrl = ServerUrls.getAppUpdateUrl(checker.localVersionCode);
		} else if (checker.appFlag == 2) {
			try {
				updateUrl = (ServerUrls.getCheckNewVersionUrl(
						checker.localVersionCode, checker.channel));
			} catch (Exception e) {
				// For flag 2, a failure while building the URL ends the check before any thread
				// starts.
				checker.notifyFailure();
				return;
			}
		}
		LogUtil.logWarn("updateUrl======" + updateUrl);
		if (checker.appFlag == 1) {
			new DownloadThread(checker, updateUrl,
					"t_update_version", checker.savePath);
		} else if (checker.appFlag == 2) {
			new DownloadThread(checker, updateUrl,
					"ichat_t_update_version", checker.savePath);
		}
		LogUtil.logWarn("保存进行中的变量为true");
	}
}
