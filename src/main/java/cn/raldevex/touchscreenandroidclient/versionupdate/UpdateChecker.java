/*
 * Runs one background version check for appFlag 1 or 2, and each flag has its own preference keys,
 * save path and broadcast actions. The constructor picks the APK save path and calls startUpdate.
 * startUpdate refuses to run while the persisted in-progress flag is set; otherwise it schedules
 * an UpdateCheckTask one second later. That task sets the flag and starts a DownloadThread, whose
 * reply comes back to this class on the worker thread. recGetRes then compares the server's
 * version with localVersionCode and with any APK already at savePath. It ends by broadcasting,
 * starting UpdateService, or reporting cancel or failure, and it clears the flag on most paths.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.LogUtil;

import cn.raldevex.mmbclient.util.ClientUtils;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class UpdateChecker implements DownloadCallback {

	Context context;
	/**
	 * A value of -1 means the local version is unknown. In that case startUpdate fails at once,
	 * and recGetRes only compares versions when this is above -1.
	 */
	int localVersionCode = -1;
	/**
	 * recGetRes fills these from the server JSON, except savePath, which the constructor sets, and
	 * channel.
	 */
	String updateUrl, savePath, updateLog, versionCode, versionName,
			updateType, channel = "";
	/**
	 * Selects the preference keys, save path, broadcast actions and JSON field names. With any
	 * value other than 1 or 2, the constructor starts nothing.
	 */
	int appFlag = 1;
	/**
	 * A daemon timer created lazily by startUpdate, used to run UpdateCheckTask once.
	 */
	Timer timer;
	TimerTask timerTask;

	/**
	 * Receives message 0 from cancelUpdate and message 1 from notifyFailure, but only when the
	 * shared update dialog was showing.
	 */
	private Handler handler = null;
	/**
	 * Decides in recGetRes whether a newer version is downloaded at once (1 or 2) or only
	 * broadcast. When it is 1 and the APK is already present, the check ends silently. The value
	 * is also passed on to UpdateService.
	 */
	private int ichatOperate = 0;

	public UpdateChecker(Context context, Handler handler, int mAppFlag,
			int localVersionCode, String channel, int ichatOperate) {
		this.handler = handler;
		LogUtil.logInfo("初始化版本更新类");
		this.context = context;
		this.localVersionCode = localVersionCode;
		this.channel = channel;
		this.appFlag = mAppFlag;
		this.ichatOperate = ichatOperate;
		// Both flags use the external storage path when the card is mounted and the app's files
		// dir otherwise, then start the check. sdpath is computed in either case but is used in
		// the path only when the card is mounted.
		if (this.appFlag == 1) {
			String sdpath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			if (ClientUtils.isSdCardMounted()) {
				LogUtil.logInfo(sdpath);
				this.savePath = sdpath + "/mmbclient/apk/mmbclient.apk";
				startUpdate();
			} else {
				LogUtil.logWarn("未取到sd卡");
				this.savePath = context.getFilesDir()
						+ "/mmbclient/apk/mmbclient.apk";
				startUpdate();
			}
			LogUtil.logWarn("sdpath====" + sdpath);
		} else if (this.appFlag == 2) {
			String sdpath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			if (ClientUtils.isSdCardMounted()) {
				LogUtil.logInfo(sdpath);
				this.savePath = sdpath + "/mmbichat/apk/mmbichat.apk";
				startUpdate();
			} else {
				LogUtil.logWarn("未取到sd卡");
				this.savePath = context.getFilesDir()
						+ "/mmbichat/apk/mmbichat.apk";
				startUpdate();
			}
			LogUtil.logWarn("sdpath====" + sdpath);
		}
	}

	/**
	 * A persisted in-progress flag ends this check through cancelUpdate. A flag left at true
	 * therefore blocks every later check until something writes false.
	 */
	private void startUpdate() {
		if (this.appFlag == 1) {
			if (SettingStore.getInstance(context).getBoolean2(
					"t_updateing", false)) {
				LogUtil.logWarn("更新版本正在进行中");
				cancelUpdate();
				return;
			}
		} else if (this.appFlag == 2) {
			LogUtil.logWarn("==is===>"
					+ SettingStore.getInstance(context).getBoolean2(
							"ichat_t_updateing", false));
			if (SettingStore.getInstance(context).getBoolean2(
					"ichat_t_updateing", false)) {
				LogUtil.logWarn("更新版本正在进行中");
				cancelUpdate();
				return;
			}
		}
		if (localVersionCode < 0) {
			notifyFailure();
		} else {
			if (timer == null)
				timer = new Timer(true);
			timerTask = new UpdateCheckTask(this);
			// The task runs once, one second later, on the timer thread. The task and all later
			// callbacks therefore run off the caller's thread.
			timer.schedule(timerTask, 1000);
		}
	}

	/**
	 * Clears the in-progress flag, then hands the download to UpdateService. With an empty
	 * updateUrl or savePath, the flag is still cleared but no service starts.
	 */
	private void startUpdateService(String operate) {
		if (this.appFlag == 1) {
			SettingStore.getInstance(context).putBoolean(
					"t_updateing", false);
		} else if (this.appFlag == 2) {
			SettingStore.getInstance(context).putBoolean(
					"ichat_t_updateing", false);
		}
		if (!TextUtils.isEmpty(updateUrl)
				&& !TextUtils.isEmpty(savePath)) {
			Intent intent = new Intent(context, UpdateService.class);
			// Prefixing "" turns a null field into the text "null" rather than a null extra.
			intent.putExtra("url", "" + updateUrl);
			intent.putExtra("operate", "" + operate);
			intent.putExtra("abspath", "" + savePath);
			intent.putExtra("appFlag", appFlag);
			intent.putExtra("ichatOperate", ichatOperate);
			context.startService(intent);
		}
	}

	/**
	 * Reports that the APK at s1 is ready. It clears the flag and broadcasts update_status 1 with
	 * the version name, the path (s1), the log (s2) and the type (s3), using the action for the
	 * current flag.
	 */
	private void broadcastUpdateComplete(String versionName, String s1,
			String s2, String s3) {
		if (this.appFlag == 1) {
			SettingStore.getInstance(context).putBoolean(
					"t_updateing", false);
		} else if (this.appFlag == 2) {
			SettingStore.getInstance(context).putBoolean(
					"ichat_t_updateing", false);
		}
		// 更新结束
		Intent intent = null;
		if (this.appFlag == 1) {
			intent = new Intent("b_update_complete_mmbclient");
		} else if (this.appFlag == 2) {
			intent = new Intent("b_update_complete_mmbichat");
		}
		intent.putExtra("update_status", 1);
		intent.putExtra("v_name", versionName);
		intent.putExtra("abspath", s1);
		intent.putExtra("log", s2);
		intent.putExtra("type", s3);
		context.sendBroadcast(intent);
	}

	/**
	 * Reports that a newer version exists but is not downloaded yet. It broadcasts
	 * getversion_status 2 with the download url (s), the key for the download (s1), the save path
	 * (s2), the name, the log (s3) and the type (s4).
	 */
	private void broadcastGetVersionComplete(String s, String s1, String s2,
			String versionName, String s3, String s4) {
		if (this.appFlag == 1) {
			SettingStore.getInstance(context).putBoolean(
					"t_updateing", false);
		} else if (this.appFlag == 2) {
			SettingStore.getInstance(context).putBoolean(
					"ichat_t_updateing", false);
		}
		// 获取新版本地址
		Intent intent = null;
		if (this.appFlag == 1) {
			intent = new Intent("b_getversion_complete_mmbclient");
		} else if (this.appFlag == 2) {
			intent = new Intent("b_getversion_complete_mmbichat");
		}
		intent.putExtra("getversion_status", 2);
		intent.putExtra("operate", s1);
		intent.putExtra("v_name", versionName);
		intent.putExtra("abspath", s2);
		intent.putExtra("log", s3);
		intent.putExtra("type", s4);
		intent.putExtra("url", s);
		context.sendBroadcast(intent);
	}

	/**
	 * Collects the whole stream until end of input. An empty body gives a zero-length array, not
	 * null.
	 */
	private byte[] readStream(InputStream stream) throws IOException {

		byte[] retBytes = null;
		try {

			ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
			byte[] buffer = new byte[5 * 1024];// 5K
			int len = -1;
			while ((len = stream.read(buffer)) != -1) {
				bytesOut.write(buffer, 0, len);
			}
			retBytes = bytesOut.toByteArray();
		} catch (Exception e) {
			throw e;
		}

		return retBytes;
	}

	/**
	 * Ends a check where there is nothing to do. It closes the shared check dialog if it is
	 * showing and posts 0. For flag 2, the context is cast to BaseActivity in order to call
	 * cancelUpgradeWhenIChat.
	 */
	private void cancelUpdate() {
		if (AppState.updateCheckDialog != null && AppState.updateCheckDialog.isShowing()) {
			AppState.updateCheckDialog.dismiss();
			AppState.updateCheckDialog = null;
			handler.sendEmptyMessage(0);
		}
		if (this.appFlag == 2) {
			if (context != null) {
				((BaseActivity) context).cancelUpgradeWhenIChat();
			}
		}
	}

	/**
	 * Does the same as cancelUpdate but posts 1 to mark a failure. It is package-private so that
	 * UpdateCheckTask can call it.
	 */
	final void notifyFailure() {
		if (AppState.updateCheckDialog != null && AppState.updateCheckDialog.isShowing()) {
			AppState.updateCheckDialog.dismiss();
			AppState.updateCheckDialog = null;
			handler.sendEmptyMessage(1);
		}
		if (this.appFlag == 2) {
			if (context != null) {
				((BaseActivity) context).cancelUpgradeWhenIChat();
			}
		}
	}

	/**
	 * Called for a non-200 status or a connection error from DownloadThread. It clears the flag
	 * and reports failure.
	 */
	public void recGetErr(String err, String key, String tag) {
		if (this.appFlag == 1) {
			SettingStore.getInstance(context).putBoolean(
					"t_updateing", false);
		} else if (this.appFlag == 2) {
			SettingStore.getInstance(context).putBoolean(
					"ichat_t_updateing", false);
		}
		notifyFailure();
	}

	public void recGetRes(InputStream ins, int nEntityBodyLen, String key,
			String tag) {
		// The DownloadThread key decides which branch handles the reply: the version-info key or
		// the APK key for the current flag.
		String TMP_GETAPK = "";// 下载的apk
		String TMP_UPDATING = "";// 是否在更新中
		String TMP_UPDATE_VERSION = "";// 获取版本信息
		try {
			if (appFlag == 1) {
				TMP_GETAPK = "t_getapk";
				TMP_UPDATING = "t_updateing";
				TMP_UPDATE_VERSION = "t_update_version";
			} else if (appFlag == 2) {
				TMP_GETAPK = "ichat_t_getapk";
				TMP_UPDATING = "ichat_t_updateing";
				TMP_UPDATE_VERSION = "ichat_t_update_version";
			}
			if (TMP_UPDATE_VERSION.equals(key)) {// 获取最新软件版本信息
				byte[] byteRes = readStream(ins);
				if (byteRes != null) {
					// The BOM is stripped below so that both the NA check and the JSON parser see
					// plain text.
					String ret = new String(byteRes, "UTF-8");
					// 去掉返回字符串开头不可见的BOM字符
					if (ret != null && ret.startsWith("\ufeff")) {
						ret = ret.substring(1);
					}
					if (ret.equals("NA")) {// 当前已是最新版本
						SettingStore.getInstance(this.context)
								.putBoolean(TMP_UPDATING, false);
						cancelUpdate();
						return;
					}

					// optString gives "" for a missing field. getString on "type" throws instead,
					// which lands in the outer catch and reports failure.
					JSONObject jsonObject = new JSONObject(ret);
					updateLog = jsonObject.optString("updatelog");
					updateUrl = jsonObject.optString("url");
					if (this.appFlag == 1) {
						versionCode = jsonObject.optString("v_code");
						versionName = jsonObject.optString("v_name");
					} else if (this.appFlag == 2) {
						versionCode = jsonObject.optString("version_code");
						versionName = jsonObject.optString("v_code");
					}
					updateType = jsonObject.getString("type");
					// A non-numeric version code leaves this at -1. For example, with local 12,
					// "13" proceeds because 13 > 12, while "abc" gives -1 and ends in
					// cancelUpdate.
					int remoteVcode = -1;
					try {
						remoteVcode = Integer.valueOf(versionCode);
					} catch (Exception e) {
						LogUtil.logWarn("网络取回来的版本号出错=" + e.toString());
					}
					LogUtil.logInfo(String.valueOf(remoteVcode));
					if (localVersionCode > -1 && remoteVcode > -1
							&& remoteVcode > localVersionCode) {
						// Holds the version of an APK already at savePath. It stays -1 when the
						// file is missing or unparsable, because getPackageArchiveInfo then
						// returns null and the dereference throws.
						int apkpvc = -1;
						try {
							PackageInfo info = context.getPackageManager()
									.getPackageArchiveInfo(savePath,
											PackageManager.GET_ACTIVITIES);
							apkpvc = info.versionCode;
						} catch (Exception e) {
							LogUtil.logInfo("本地没有已下载的apk");
						}
						if (apkpvc >= remoteVcode) {// 说明版本文件已经下载好了
							// When ichatOperate is 1, the check ends silently with the flag
							// cleared. Any other value broadcasts the APK as ready.
							if (ichatOperate == 1) {
								if (this.appFlag == 1) {
									SettingStore.getInstance(this.context)
											.putBoolean(TMP_UPDATING, false);
									return;
								} else if (this.appFlag == 2) {
									SettingStore.getInstance(this.context)
											.putBoolean(TMP_UPDATING, false);
									return;
								}
							} else {
								broadcastUpdateComplete(versionName, savePath,
										updateLog, updateType);
								return;
							}
						} else {
							LogUtil.logWarn(updateUrl + "     " + tag);
							// When ichatOperate is 1 or 2, the download starts at once through
							// UpdateService. Any other value only broadcasts the download details,
							// with tag being savePath as set by UpdateCheckTask.
							if (ichatOperate == 1 || ichatOperate == 2) {
								startUpdateService(TMP_GETAPK);
							} else {
								broadcastGetVersionComplete(updateUrl,
										TMP_GETAPK, tag, versionName,
										updateLog, updateType);
								LogUtil.logInfo("获取结束");
								return;
							}
						}
					} else {
						// The remote version is not newer, or one of the codes is unknown, so the
						// check is treated as having nothing to update.
						SettingStore.getInstance(this.context).putBoolean(
								TMP_UPDATING, false);
						cancelUpdate();
						return;
					}
				} else {
					SettingStore.getInstance(this.context).putBoolean(
							TMP_UPDATING, false);
					notifyFailure();
					return;
				}
			} else if (TMP_GETAPK.equals(key)) { // 下载最新版本
				// ApkDownloader writes the body to tag, the save path. A return value of 0 counts
				// as success.
				ApkDownloader apkDownloader = new ApkDownloader(context);
				if (apkDownloader.downloadToFile(ins, nEntityBodyLen, tag) == 0) {// 下载成功

					broadcastUpdateComplete(versionName, savePath, updateLog,
							updateType);

				} else {
					SettingStore.getInstance(this.context).putBoolean(
							TMP_UPDATING, false);
					notifyFailure();
				}

				LogUtil.logInfo("下载完成,保存变量为false");
			}
		} catch (Exception e) {
			LogUtil.logWarn("网络数据返回解析出错=" + e.toString());
			SettingStore.getInstance(this.context).putBoolean(TMP_UPDATING,
					false);
			notifyFailure();
		}
	}
}
