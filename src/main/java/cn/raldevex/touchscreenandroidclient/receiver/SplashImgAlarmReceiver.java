/*
 * Keeps splash images current. A boot broadcast schedules a daily inexact alarm at 11:00 plus a
 * random minute. Other broadcasts request the splash list, but only if an hour has passed since
 * SPLASH_TIME and a network is up; SplashDataCallback handles the reply. Each image index keeps
 * its window and success flag in its own ad_img_info preferences and its file in splashimgfolder.
 * checkSplashImgState grades that state and deletes expired or unfinished entries, and
 * cacheSplashImgs downloads again those graded unfinished.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.image.DownloadFileTask;
import cn.raldevex.mmbclient.model.SplashImageVo;
import cn.raldevex.touchscreenandroidclient.versionupdate.ApkDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class SplashImgAlarmReceiver extends BroadcastReceiver {

	/**
	 * Read from SPLASH_TIME in splash_setting; 0 when absent, so the first broadcast passes the
	 * hourly gate.
	 */
	private long lastSplashTime; // 上次广告请求时间

	/**
	 * Returns 1 inside the begin/end window with succeed true, -1 inside it without, -404 outside
	 * it, and 0 when imgSp is null. With no stored info begin and end are 0, so any current time
	 * gives -404. Both negative codes delete the index's image file and clear its preferences.
	 */
	public static int checkSplashImgState(Context context, int splashIndex) {
		int resultCode = 0;
		SharedPreferences imgSp = context.getSharedPreferences("ad_img_info" + splashIndex, Context.MODE_PRIVATE);
		if (imgSp != null) {
			long beginTime = imgSp.getLong("begin_time", 0);
			long endTime = imgSp.getLong("end_time", 0);
			boolean succeed = imgSp.getBoolean("succeed", false);
			long currentTime = System.currentTimeMillis();
			// e.g. with begin 1,000 and end 2,000, a time of 2,500 or 500 gives -404 and 1,500
			// gives 1 or -1 by succeed; exactly 2,000 still counts as inside.
			if (currentTime > endTime) {
				resultCode = -404;
			} else if (currentTime < beginTime) {
				resultCode = -404;
			} else if (!succeed) {
				resultCode = -1;
			} else {
				resultCode = 1;
			}
			if (resultCode <= -1) {
				deleteSplashImgFile(context, splashIndex);
				clearSplashImgInfo(context, splashIndex);
			}
		}
		return resultCode;
	}

	/**
	 * Fixed request code 0 with FLAG_CANCEL_CURRENT replaces any earlier schedule. The first time
	 * is today's, e.g. 11:17, even when that has already passed.
	 */
	public static void scheduleSplashAlarm(Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 11);
		Random generator = new Random();
		calendar.set(Calendar.MINUTE, 0 + generator.nextInt(30));// 随机0-29分
		calendar.set(Calendar.SECOND, 0);
		Intent intent = new Intent(context, SplashImgAlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.logError("SplashImgAlarmReceiver", "从服务器请求Splash图片");
		SharedPreferences preferences = context.getSharedPreferences("splash_setting", Context.MODE_PRIVATE);
		this.lastSplashTime = preferences.getLong("SPLASH_TIME", 0);
		long nowTime = System.currentTimeMillis();
		// 3,600,000 ms is one hour. The gate applies only to broadcasts other than boot, so a boot
		// broadcast always schedules the alarm.
		if (nowTime - lastSplashTime < 3600000L && !"android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
			return;
		}
		LogUtil.logError("SplashImgAlarmReceiver", "----------SplashImgAlarmReceiver----广播------" + intent.getAction());
		String INTENT_ACTION = intent.getAction();
		// A boot broadcast only schedules and makes no request; every other action that passes the
		// gate requests the list.
		if ("android.intent.action.BOOT_COMPLETED".equals(INTENT_ACTION)) {
			scheduleSplashAlarm(context);
		} else {
			if (ClientUtils.isNetworkConnected(context)) {
				requestSplashImgList(context, preferences);
			}
		}
	}

	/**
	 * Sends the stored version, or an empty string when none is stored; SplashDataCallback gets
	 * this receiver, the preferences and the same version.
	 */
	private void requestSplashImgList(Context context, SharedPreferences preferences) {
		final String splashVersion = preferences.getString("version", "");
		HttpRequestTask splashDataLogin = new HttpRequestTask(context, null);
		splashDataLogin.setListener(new SplashDataCallback(this, preferences, context, splashVersion));
		splashDataLogin.execute(ServerUrls.getScreenUrl(splashVersion));

	}

	/**
	 * Type 1 saves to the single mp4 file whatever the index; any other type saves to
	 * updated_spash_img.png plus the index, e.g. index 2 gives updated_spash_img.png2.
	 * SplashImageSaveCallback gets the index, type and window.
	 */
	public static void downloadSplashImg(Context context, String imgHref, long beginTime, long endTime, String linkUrl, int index, int splashType) {
		String dirPath = context.getFilesDir().getAbsolutePath() + File.separator + "splashimgfolder";
		String savePath = splashType == 1 ? dirPath + File.separator + "splash_vedio_name.mp4" : dirPath + File.separator
				+ "updated_spash_img.png" + index;

		final DownloadFileTask resourceTask = new DownloadFileTask();
		resourceTask.setListener(new SplashImageSaveCallback(index, splashType, context, imgHref, beginTime, endTime, linkUrl));
		resourceTask.execute(dirPath, savePath, imgHref);
	}

	/**
	 * Per-index preferences are cleared only for indexes 0 to size-1 of the stored list; with no
	 * list, none are.
	 */
	public static void resetSplashData(Context context) {
		deleteSplashFolder(context);
		@SuppressWarnings("unchecked")
		ArrayList<SplashImageVo> imgList = (ArrayList<SplashImageVo>) SharedPrefsObjectStore.loadObject(context, "splashimg_list");
		if (imgList != null && imgList.size() > 0) {
			int imgKindCount = imgList.size();
			for (int i = 0; i < imgKindCount; i++) {
				clearSplashImgInfo(context, i);
			}
		}
		clearSplashSetting(context);
	}

	/**
	 * After clear, checkSplashImgState reads begin and end as 0 and returns -404 for this index.
	 */
	private static void clearSplashImgInfo(Context context, int i) {
		SharedPreferences imgSp = context.getSharedPreferences("ad_img_info" + i, Context.MODE_PRIVATE);
		Editor splashImg = imgSp.edit();
		splashImg.clear().commit();
	}

	/**
	 * Writes what checkSplashImgState reads; inside the window, succeed picks 1 over -1.
	 */
	static void saveSplashImgInfo(Context context, String imgUrl, long beginTime, long endTime, String linkUrl, int imgIndex, boolean succeed) {
		SharedPreferences imgSp = context.getSharedPreferences("ad_img_info" + imgIndex, Context.MODE_PRIVATE);
		Editor splashImg = imgSp.edit();
		splashImg.putString("img_url", imgUrl);
		splashImg.putLong("begin_time", beginTime);
		splashImg.putLong("end_time", endTime);
		splashImg.putString("link_url", linkUrl);
		splashImg.putBoolean("succeed", succeed);
		splashImg.commit();
	}

	public static void deleteSplashFolder(Context context) {
		if (context != null) {
			String dirPath = context.getFilesDir().getAbsolutePath() + "/splashimgfolder";
			File splashImgFolder = new File(dirPath);
			ApkDownloader.deleteRecursively(splashImgFolder);
		}
	}

	private static void deleteSplashImgFile(Context context, int splashIndex) {
		String filePath = context.getFilesDir().getAbsolutePath() + "/splashimgfolder/updated_spash_img.png"
				+ splashIndex;
		File splashImgFile = new File(filePath);
		ApkDownloader.deleteRecursively(splashImgFile);
	}

	/**
	 * Removing version and SPLASH_TIME makes the next request send an empty version and lets the
	 * hourly gate pass.
	 */
	private static void clearSplashSetting(Context context) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences("splash_setting", Context.MODE_PRIVATE);
			sp.edit().clear().commit();
		}
	}

	/**
	 * Downloads again each entry graded -1, and each check also deletes expired entries. A single
	 * entry keeps its type, while with several entries every download is forced to image type 0.
	 */
	protected void cacheSplashImgs(Editor editor, Context context) {
		@SuppressWarnings("unchecked")
		ArrayList<SplashImageVo> imgList = (ArrayList<SplashImageVo>) SharedPrefsObjectStore.loadObject(context, "splashimg_list");
		if (imgList == null || imgList.size() == 0) {
			return;
		}
		int imgKindCount = imgList.size();
		if (imgKindCount == 1) {// 单图下载
			SplashImageVo imageVo = imgList.get(0);
			// Server type 2 maps to 1 and is saved as mp4; any other type maps to 0 and is saved
			// as png0.
			int splashType = imageVo.getType() == 2 ? 1 : 0;
			int resultCode = checkSplashImgState(context, 0);
			if (resultCode == -1) {
				downloadSplashImg(context, imageVo.getImageUrl(), imageVo.getBeginTime(), imageVo.getEndTime(), imageVo.getLinkUrl(), 0, splashType);
			}
		} else {
			for (int i = 0; i < imgKindCount; i++) {
				int resultCode = checkSplashImgState(context, i);
				if (resultCode == -1) {
					SplashImageVo imageVo = imgList.get(i);
					downloadSplashImg(context, imageVo.getImageUrl(), imageVo.getBeginTime(), imageVo.getEndTime(), imageVo.getLinkUrl(), i,
							0);
				}
			}
		}
	}
}
