/*
 * Background service that downloads an update APK at most once per instance and reports progress
 * in a status-bar notification. The first start command with an intent reads the extras and opens
 * the notification. It then builds a DownloadThread with this service, url, operate and abspath.
 * recGetRes writes the stream to disk when its classification tag matches appFlag. A result of 0
 * posts DOWNLOAD_COMPLETE to UpdateServiceHandler; any other result, exception or recGetErr posts
 * DOWNLOAD_FAIL. The notification is skipped entirely when ichatOperate is 1.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.touchscreenandroidclient.R;

import hz.dodo.FileAccessUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class UpdateService extends Service implements DownloadCallback {

	/**
	 * The what codes sent to updateHandler for the outcome of a download.
	 */
	private final static int DOWNLOAD_COMPLETE = 0;
	private final static int DOWNLOAD_FAIL = 1;

	NotificationManager updateNotificationManager = null;
	Notification updateNotification = null;

	Intent updateIntent = null;
	PendingIntent updatePendingIntent = null;

	private String url;
	private String operate;
	private String abspath;

	/**
	 * Checked after every chunk in write; when false, the write stops with rst_user_cancel.
	 */
	private boolean isContinue = true;
	/**
	 * Guards onStartCommand so later start commands do not launch another download.
	 */
	boolean isCreated = false;

	/**
	 * 1 selects the "t_getapk" tag and ".mmbclient" temp suffix; 2 selects "ichat_t_getapk" and
	 * ".mmbichat".
	 */
	private int mAppFlag = 1;
	int mIChatOperate;

	/**
	 * 写成功
	 */
	private static final int rst_success = 0;
	/**
	 * 写失败
	 */
	private static final int rst_failed = 1;
	/**
	 * 被用户取消
	 */
	private static final int rst_user_cancel = 2;

	/**
	 * Expected total and bytes written so far, used to compute the progress text.
	 */
	private long size;
	private long complete;

	final Message message = new Message();

	private Handler updateHandler = new UpdateServiceHandler(this);

	/**
	 * Extras must be read first, because the notification depends on mIChatOperate and the thread
	 * needs url, operate and abspath.
	 */
	private void upgrade(Intent intent) {
		getExtraData(intent);
		openNotificationToDownload();
		new DownloadThread(this, url, operate, abspath);
	}

	private void getExtraData(Intent intent) {
		url = intent.getStringExtra("url");
		operate = intent.getStringExtra("operate");
		abspath = intent.getStringExtra("abspath");

		mAppFlag = intent.getIntExtra("appFlag", 1);
		mIChatOperate = intent.getIntExtra("ichatOperate", 0);

		LogUtil.logWarn("getExtraData===operate================" + operate + "     " + mAppFlag);

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is skipped without setting the flag, so a later non-null intent can still
		// start the download.
		if (!isCreated && intent != null) {
			isCreated = true;
			upgrade(intent);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 打开通知栏提示下载
	 */
	@SuppressWarnings("deprecation")
	protected void openNotificationToDownload() {
		try {
			// With ichatOperate equal to 1 no notification is built, and write skips its progress
			// updates under the same condition.
			if (mIChatOperate != 1) {
				updateNotificationManager = (NotificationManager) this
						.getSystemService(Context.NOTIFICATION_SERVICE);
				updateNotification = new Notification();
				updateNotification.icon = R.drawable.logo;
				updateNotification.tickerText = "开始下载";
				updateNotification.flags = Notification.FLAG_ONGOING_EVENT;
				// Combines the ongoing flag with auto-cancel; the content intent is an empty
				// Intent.
				updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
				updatePendingIntent = PendingIntent.getActivity(this, 0, new Intent(),
						Intent.FLAG_ACTIVITY_NEW_TASK);
				updateNotification.contentIntent = updatePendingIntent;
				// 显示通知信息
				updateNotification.setLatestEventInfo(UpdateService.this,
						getString(R.string.app_title), "已下载 0 %", updatePendingIntent);
				// The same id is used by write, so progress updates replace this entry instead of
				// adding new ones.
				updateNotificationManager.notify(9876542, updateNotification);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void recGetErr(String tag, String returnMsg, String operate) {
		Message msg = updateHandler.obtainMessage();
		msg.what = DOWNLOAD_FAIL;
		updateHandler.sendMessage(msg);
	}

	@Override
	public void recGetRes(InputStream is, int filelen, String classification, String abspath) {
		Message msg = updateHandler.obtainMessage();
		try {
			// Any appFlag other than 1 or 2 keeps "t_getapk"; a response with a different tag
			// sends no message at all.
			String classification1 = "t_getapk";
			if (mAppFlag == 1) {
				classification1 = "t_getapk";
			} else if (mAppFlag == 2) {
				classification1 = "ichat_t_getapk";
			}
			LogUtil.logWarn("t_getapk===========" + classification1 + "     tag1=====" + classification);
			if (classification1.equals(classification)) {
				int result = this.write(is, filelen, abspath);
				if (result == rst_success) {
					msg.what = DOWNLOAD_COMPLETE;
					updateHandler.sendMessage(msg);
				} else {
					msg.what = DOWNLOAD_FAIL;
					updateHandler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = DOWNLOAD_FAIL;
			updateHandler.sendMessage(msg);
		}

	}

	/**
	 * 立即更新
	 */
	protected void updateNow() {
		// Result -1, 1 or 2 shows a toast; any other result is silent.
		final int result = ClientUtils.installApk(UpdateService.this, abspath, mAppFlag);
		switch (result) {
		case -1:
			Toast.makeText(UpdateService.this, "安装失败", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(UpdateService.this, "参数错误", Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(UpdateService.this, "文件未找到", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 写buffer内容到一个文件
	 * 
	 * @param reader
	 *            写内容来源
	 * @throws Exception
	 *             发生I/O错误时抛出
	 */
	public int write(InputStream reader, int allLen, String apkPath) throws Exception {
		LogUtil.logWarn("write=============abspath===" + apkPath);
		File downloadFile = null;
		FileOutputStream writer = null;
		try {
			this.size = allLen;
			this.complete = 0;
			String lastReportContent = null;// 最后显示的内容，内容变化时才刷新通知
			int progress = 0;

			String downloadPathStr = apkPath.substring(0, apkPath.lastIndexOf("/"));

			File downloadPath = new File(downloadPathStr); // 创建文件夹

			// The whole target folder is deleted first, so any other files in it are removed
			// before the download.
			FileAccessUtil.deleteRecursive(downloadPath);

			if (!downloadPath.exists()) {
				downloadPath.mkdirs();
			}

			// mAppFlag must be 1 or 2 here, since downloadFile is only assigned in those cases.
			if (mAppFlag == 1) {
				downloadFile = new File(apkPath + ".mmbclient"); // 创建一个临时的apk文件
			} else if (mAppFlag == 2) {
				downloadFile = new File(apkPath + ".mmbichat"); // 创建一个临时的apk文件
			}
			if (downloadFile.exists()) {

				downloadFile.delete();
			}
			if (!downloadFile.createNewFile()) {
				return rst_failed;
			}
			writer = new FileOutputStream(downloadFile, false);

			byte[] buffer = new byte[1024];
			String content = null;
			int count = 0;

			while ((count = reader.read(buffer)) != -1) {
				if (!isContinue) {// 判断是否继续下载
					writer.close();
					return rst_user_cancel;// 用户取消
				}

				writer.write(buffer, 0, count);
				complete += count;
				// An unknown size, or more bytes than announced, shows the byte count instead; for
				// example, 500,000 of 2,000,000 bytes shows "已下载 25 %".
				if (size <= 0 || complete > size) {
					content = "已下载 " + ByteFormatter.formatSize(complete);
				} else {
					progress = (int) ((complete * 100f) / size);
					content = "已下载 " + progress + " %";
				}

				LogUtil.logWarn("complete===================" + complete);

				// The notification is refreshed only when the text changes, so a known size gives
				// at most one update per percent.
				if (mIChatOperate != 1
						&& !content.equals(lastReportContent)) {
					updateNotification.setLatestEventInfo(UpdateService.this,
							getString(R.string.app_title), content, updatePendingIntent);
					updateNotificationManager.notify(9876542,
							updateNotification);// 这样就可以在状态栏刷新下载进度了
					lastReportContent = content;
				}
			}

			writer.close();

			// Same rule as in ApkDownloader: a negative allLen accepts any length, otherwise the
			// temp file must match exactly before it is renamed over apkPath.
			if (allLen < 0 || allLen == downloadFile.length()) {
				File newFile = new File(apkPath);
				if (newFile.exists()) {
					newFile.delete(); // 删除progarm.apk
				}
				if (downloadFile.renameTo(newFile)) {// 修改downloadFile的文件名，如果失败返回rst_failed
					return rst_success;
				} else {
					return rst_failed;
				}
			} else {
				return rst_failed;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// Closes the stream on every path, including exceptions; closing a FileOutputStream
			// that is already closed has no effect.
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
