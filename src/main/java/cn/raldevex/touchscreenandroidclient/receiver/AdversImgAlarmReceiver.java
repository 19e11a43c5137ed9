/*
 * Refreshes the stored advertisement data on a repeating alarm. Each broadcast loads the
 * ADVERSIMG_INFOS preferences into prefs. When at least an hour has passed since the stored
 * ADVER_TIME and the network type is not 2, it queues the next alarm about ninety minutes ahead.
 * Then, between 07:00 and midnight with a connection, it sends the stored version to the ad-detail
 * URL through HttpRequestTask, whose result goes to AdversImgLoadCallback. parseAdConfig saves a
 * text-style banner and its version, and downloadAdImages fetches an image into one of two folders
 * under the files directory.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.image.DownloadFileTask;
import cn.raldevex.mmbclient.model.FirstAdvertImgVO;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AdversImgAlarmReceiver extends BroadcastReceiver {

	/**
	 * Assigned in onReceive before fetchAdVersion reads it; while null, the version sent is empty.
	 */
	SharedPreferences prefs;

	/**
	 * Moves the current time forward one hour, then 30 minutes, and relies on Calendar normalising
	 * overflow. For example, 22:45 becomes 23:45 and then minute 75, which normalises to 00:15 the
	 * next day; the seconds are left unchanged.
	 */
	public static void scheduleNextAlarm(Context context) {

		Calendar calendar = Calendar.getInstance();

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		hour += 1;
		calendar.set(Calendar.HOUR_OF_DAY, hour);

		int min = calendar.get(Calendar.MINUTE);
		min += 30;
		calendar.set(Calendar.MINUTE, min);

		int sec = calendar.get(Calendar.SECOND);
		calendar.set(Calendar.SECOND, sec);

		Intent intent = new Intent(context, AdversImgAlarmReceiver.class);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any pending alarm for this receiver, so
		// at most one is queued.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);

	}

	final void downloadAdImages(Context context, String ad_url,
			Boolean isFirstLoadFinished) {
		String folderPath;
		String imgPath;
		// The flag is unboxed, so true selects the FADVERSIMG paths and false the ADVERSIMG paths,
		// both under getFilesDir().
		if (isFirstLoadFinished) {
			imgPath = context.getFilesDir().getAbsolutePath()
					+ "/FADVERSIMG_FOLDER/FADVERSIMG_FILE";
			folderPath = context.getFilesDir().getAbsolutePath()
					+ "/FADVERSIMG_FOLDER/";
		} else {
			imgPath = context.getFilesDir().getAbsolutePath()
					+ "/ADVERSIMG_FOLDER/ADVERSIMG_FILE";
			folderPath = context.getFilesDir().getAbsolutePath()
					+ "/ADVERSIMG_FOLDER/";
		}

		// A null or empty url starts no download; otherwise the folder, file path and url are
		// passed in that order.
		if (!DisplayTextUtils.isNullOrEmpty(ad_url)) {
			DownloadFileTask downTask = new DownloadFileTask();
			downTask.setListener(new AdversLoadResultCallback(this));
			downTask.execute(folderPath, imgPath, ad_url);
		}
	}

	final boolean parseAdConfig(Context context, String data)
			throws JSONException {

		// Drops a leading U+FEFF byte-order mark, which JSONObject would otherwise reject.
		if (data.startsWith("\uFEFF")) {
			data = data.substring(1);
		}

		// Throws JSONException if the text is not a JSON object or if isTextStyle is present but
		// not a boolean.
		JSONObject obj = new JSONObject(data);
		boolean isTextStyle;

		if (obj.has("isTextStyle"))
			isTextStyle = obj.getBoolean("isTextStyle");
		else
			isTextStyle = false;

		if (isTextStyle) {

			FirstAdvertImgVO banner = JsonParser.parseFirstAdvert(data);

			if (banner != null) {

				String version = banner.version;

				// The version is stored only when non-empty, but the banner is saved under
				// normal_ad_name either way.
				if (!TextUtils.isEmpty(version)) {
					SharedPreferences prefs = context.getSharedPreferences(
							"ADVERSIMG_INFOS", Context.MODE_PRIVATE);
					prefs.edit().putString("version", version).commit();
				}
				SharedPrefsObjectStore.saveObject(context, banner,
						"normal_ad_name");

			}

		}

		// False when the key is absent, in which case nothing is saved.
		return isTextStyle;

	}

	private void fetchAdVersion(Context context) {

		String version = "";
		if (prefs != null) {
			version = prefs.getString("version", "");
		}

		HttpRequestTask compatTask = new HttpRequestTask(context, null);
		compatTask.setListener(new AdversImgLoadCallback(this, context));
		compatTask.execute(ServerUrls.getAdDetailUrl(version));
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		prefs = context.getSharedPreferences("ADVERSIMG_INFOS",
				Context.MODE_PRIVATE);

		// Defaults to 0 when never stored, so the one-hour gate of 3,600,000 ms passes on the
		// first run.
		long lastRed = prefs.getLong("ADVER_TIME", 0);
		long current = System.currentTimeMillis();

		if (current - lastRed >= 1000 * 60 * 60) {

			if (NetworkTypeUtil.getNetworkType(context) != 2) {

				// The next alarm is queued only on this path; when the hour gate or the
				// network-type check fails, nothing here schedules another one.
				scheduleNextAlarm(context);

				Calendar currentCal = Calendar.getInstance();
				long currentTime = currentCal.getTime().getTime();

				// 只在早上7点到24点之间更新广告数据
				Calendar startCal = Calendar.getInstance();
				startCal.set(Calendar.HOUR_OF_DAY, 7);
				startCal.set(Calendar.MINUTE, 0);
				startCal.set(Calendar.SECOND, 0);
				long startTime = startCal.getTime().getTime();

				Calendar endCal = Calendar.getInstance();
				// Hour 24 normalises to 00:00 of the next day, so the window runs from 07:00:00
				// today to midnight.
				endCal.set(Calendar.HOUR_OF_DAY, 24);
				endCal.set(Calendar.MINUTE, 0);
				endCal.set(Calendar.SECOND, 0);
				long endTime = endCal.getTime().getTime();

				if (startTime <= currentTime && currentTime <= endTime
						&& ClientUtils.isNetworkConnected(context)) {

					fetchAdVersion(context);

				}

			}

		}

	}

}
