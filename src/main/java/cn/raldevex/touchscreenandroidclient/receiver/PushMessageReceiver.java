/*
 * Fetches push messages on an hourly alarm and shows the last one as a notification. Each
 * broadcast refreshes a push setting and reschedules itself an hour ahead. It then requests the ad
 * URL for the stored push id, but only if an hour has passed since PUSH_TIME, push is on, the time
 * is 08:00 to 23:00 and a network is up. PushResponseCallback passes the reply to
 * handlePushMessages. That method clears the mmb_notification folder, records PUSH_TIME and
 * PUSH_ID, and posts a plain notification below API 16 or hands it to the download path on 16 and
 * up.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.AppConfigUtils;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.util.image.DownloadCallback;
import cn.raldevex.mmbclient.util.image.DownloadFileTask;
import cn.raldevex.mmbclient.model.NotifyActionVO;
import cn.raldevex.mmbclient.model.NotifyMsgVO;
import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class PushMessageReceiver extends BroadcastReceiver {
	static BitmapResourceCache adManager;

	/**
	 * Read from PUSH_TIME on each broadcast; 0 when absent, so the first broadcast passes the
	 * hourly gate.
	 */
	private long lastPushTime;// 上次推送时间

	@Override
	public void onReceive(final Context context, Intent intent) {
		refreshPushSetting(context);
		final SharedPreferences preferences = context.getSharedPreferences("push_setting", Context.MODE_PRIVATE);
		if (preferences != null) {
			final long pushId = preferences.getLong("PUSH_ID", 0);
			this.lastPushTime = preferences.getLong("PUSH_TIME", 0);
			long nowTime = System.currentTimeMillis();
			// 60 * 60 * 1000 ms is one hour; e.g. a last fetch at 10:00:00 and now 10:59:59 differ
			// by 3,599,000, so no request is made.
			boolean canLoadnews = (nowTime - lastPushTime) >= 60 * 60 * 1000;
			// The next alarm is set before the hourly gate and the time-window and network
			// checks, so a skipped request still gets another alarm.
			scheduleAlarm(context);
			if (canLoadnews) {
				boolean pushOnOrOff = preferences.getBoolean("push_on_or_off", true);
				Date now = Calendar.getInstance().getTime();
				long nowTimes = now.getTime(); // 此刻时间 小时 分钟秒

				Calendar earliest = Calendar.getInstance();
				// 设置当前时间是8点0分0秒
				earliest.set(Calendar.HOUR_OF_DAY, 8);
				earliest.set(Calendar.MINUTE, 0);
				earliest.set(Calendar.SECOND, 0);
				// Both bounds keep today's date and the current millisecond, since only hour,
				// minute and second are set.
				long earliesTimes = earliest.getTime().getTime();

				Calendar latest = Calendar.getInstance();
				latest.set(Calendar.HOUR_OF_DAY, 23);
				latest.set(Calendar.MINUTE, 0);
				latest.set(Calendar.SECOND, 0);
				long latestTimes = latest.getTime().getTime();

				// e.g. at 22:59 with push on this is true; at 23:30 or 07:45 it is false, and the
				// request waits for a later hourly alarm.
				boolean canPush = pushOnOrOff && earliesTimes <= nowTimes && nowTimes <= latestTimes;
				if (canPush && ClientUtils.isNetworkConnected(context)) {
					final HttpRequestTask task = new HttpRequestTask(context, null);
					task.setListener(new PushResponseCallback(this, context, pushId, preferences));
					task.execute(ServerUrls.getAdUrl(pushId));
				}
			}
		}
	}

	/**
	 * Acts only on the last parsed message. A non-negative id marks a real message, which needs a
	 * url and content text. The exception is a list of more than one message whose first has both;
	 * then the last is still shown. JSONException goes to the caller.
	 */
	public static void handlePushMessages(Context context, long pushId, SharedPreferences preferences, String pushList) throws JSONException {
		if (context != null) {
			adManager = BitmapResourceCache.getInstance(context);
			ArrayList<NotifyMsgVO> msgList = JsonParser.parseActionArray(pushList);
			NotifyMsgVO lastMsg;
			// An empty list changes nothing, so the hourly gate keeps measuring from the previous
			// non-empty reply.
			if (msgList != null & msgList.size() > 0) {
				// 请求成功，删除原有通知缓存资源
				clearNotificationCache(context);

				Editor adInfo = preferences.edit();
				// Written for any non-empty list, even when the message is rejected below.
				adInfo.putLong("PUSH_TIME", System.currentTimeMillis()).commit();

				lastMsg = msgList.get(msgList.size() - 1);
				long lastPushId = lastMsg.id;
				String lastContent = lastMsg.contentText;
				String lastUrl = lastMsg.url;
				String title = lastMsg.title;
				boolean isTrueMsg = lastPushId >= 0;
				NotifyMsgVO firstMsg = null;
				if (isTrueMsg) {// 最后一次通知消息
					if (TextUtils.isEmpty(lastUrl) || TextUtils.isEmpty(lastContent)) {// 加强校验，过滤数据有效性
						if (msgList.size() == 1) {// 不是真正通知
							return;
						} else {
							firstMsg = msgList.get(0);
							if (TextUtils.isEmpty(firstMsg.url) || TextUtils.isEmpty(firstMsg.contentText)) {
								return;
							}
						}
					}
					if (TextUtils.isEmpty(title)) {
						title = context.getString(R.string.push_message_receiver_string1);
					}

					// Rejected messages return before this, so PUSH_ID keeps its old value and is
					// sent again in the next request.
					adInfo.putLong("PUSH_ID", lastPushId).commit();// 记录当前的推送ID
					NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					Intent intentClear = new Intent(context, MainActivity.class);
					intentClear.putExtra("url", lastUrl);
					intentClear.putExtra("pushId", lastPushId);
					intentClear.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// FLAG_CANCEL_CURRENT with request code 0 cancels the earlier matching pending
					// intent, so only the newest tap target stays valid.
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intentClear, PendingIntent.FLAG_CANCEL_CURRENT);
					Notification.Builder builder = new Notification.Builder(context);
					builder.setTicker(lastContent).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.mmb_logo).setContentIntent(contentIntent).setDefaults(16).setAutoCancel(true);
					if (Build.VERSION.SDK_INT >= 16) {
						builder.setPriority(Integer.MAX_VALUE);
					}
					Notification notification = builder.build();
					// Cancels the notification for the id stored before this reply; the new one
					// uses lastPushId. parseInt throws NumberFormatException for ids outside int
					// range, and PushResponseCallback catches it.
					notificationManager.cancel(Integer.parseInt(pushId + ""));
					if (Build.VERSION.SDK_INT >= 16) {
						// Nothing is posted here; the notification object goes on to the resource
						// downloads and PushNotificationBuilder.
						downloadNotificationResources(context, lastMsg, notificationManager, notification);
					} else {
						int notifyId = Integer.parseInt(lastPushId + "");
						notification.setLatestEventInfo(context, title, lastContent, contentIntent);
						notificationManager.notify(notifyId, notification);
					}
				}
			}
		}
	}

	/**
	 * Starts two downloads into mmb_notification: the small image to notifyIcon.ini with its
	 * result ignored, and the large image to notifyContent.ini. The second download's callback,
	 * PushNotificationBuilder, gets both paths and the notification.
	 */
	private static void downloadNotificationResources(Context context, NotifyMsgVO msgVo, NotificationManager notificationManager, Notification notification) {
		String dirPath = context.getFilesDir().getAbsolutePath() + File.separator + "mmb_notification";
		String iniPath = dirPath + File.separator + "notifyIcon.ini";
		String smallImg = msgVo.smallImg;// 小图
		String largeImg = msgVo.largeImg;// 大图
		downloadFileList(context, dirPath, iniPath, smallImg);
		fetchNotificationContent(context, largeImg, notification, msgVo, notificationManager);
	}

	/**
	 * Rebuilds the same paths as downloadNotificationResources, so the iniPath given to
	 * PushNotificationBuilder matches where the small image is saved.
	 */
	private static void fetchNotificationContent(Context context, String imgUrl, Notification notification, NotifyMsgVO lastPush, NotificationManager notificationManager) {
		if (context != null) {
			String dirPath = context.getFilesDir().getAbsolutePath() + File.separator + "mmb_notification";
			String iniPath = dirPath + File.separator + "notifyIcon.ini";
			String contentPath = dirPath + File.separator + "notifyContent.ini";
			final DownloadFileTask resourceTask = new DownloadFileTask();
			resourceTask.setListener(new PushNotificationBuilder(lastPush, context, contentPath, notification, iniPath, notificationManager));
			// Arguments are folder, target file and source URL, the order every DownloadFileTask
			// call here uses.
			resourceTask.execute(dirPath, contentPath, imgUrl);
		}
	}

	private static void downloadFileList(Context context, String dirPath, String iniPath, String smallImgUrl) {
		final DownloadFileTask resourceTask = new DownloadFileTask();
		final DownloadCallback noOp = new NoOpResultCallback();
		resourceTask.setListener(noOp);
		resourceTask.execute(dirPath, iniPath, smallImgUrl);
	}

	/**
	 * Labels the button and puts the url in the intent under intentKey only when both url and name
	 * are non-empty; otherwise it hides the button. The caller attaches a pending intent either
	 * way.
	 */
	private static void bindActionButton(Intent intent, RemoteViews contentView, int viewId, NotifyActionVO actionVo, String intentKey) {
		String url = actionVo.actionUrl;
		String name = actionVo.actionName;
		final boolean canHandleAction = !TextUtils.isEmpty(url) && !TextUtils.isEmpty(name);
		if (canHandleAction) {
			contentView.setTextViewText(viewId, name);
			intent.putExtra(intentKey, url);
		} else {
			contentView.setViewVisibility(viewId, View.GONE);
		}
	}

	/**
	 * Only while AppState.isMachineMsgPosted is false. Unless post_machine_msg is on, fetchMiUrl
	 * runs on every broadcast, before the hourly gate.
	 */
	private void refreshPushSetting(Context context) {
		if (context != null && !AppState.isMachineMsgPosted) {
			boolean postMachinePush = SettingStore.getInstance(context).getBoolean2("post_machine_msg", false);
			if (!postMachinePush) {
				AppConfigUtils.fetchMiUrl(context);
			}
		}
	}

	/**
	 * Fills up to three buttons of a custom notification view. Distinct request codes 1 to 3 keep
	 * the three pending intents apart, because intents that differ only in extras count as equal
	 * for PendingIntent.
	 */
	static void buildNotificationActions(Context context, RemoteViews contentView, ArrayList<NotifyActionVO> actionList) {
		Intent intent21 = new Intent(context, MainActivity.class);
		Intent intent22 = new Intent(context, MainActivity.class);
		Intent intent23 = new Intent(context, MainActivity.class);

		intent21.putExtra("notify_is_different_tag", true);
		intent21.putExtra("hasAction1", true);
		intent21.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent22.putExtra("notify_is_different_tag", true);
		intent22.putExtra("hasAction2", true);
		intent22.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent23.putExtra("notify_is_different_tag", true);
		intent23.putExtra("hasAction3", true);
		intent23.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		int actionCount = actionList.size();
		switch (actionCount) {
		case 0:
			break;
		// With one action btn2 and btn3 are hidden, and only btn1, bound after the switch, gets a
		// label and intent.
		case 1:// 只有一个操作的情况
			contentView.setViewVisibility(R.id.btn1, View.VISIBLE);
			contentView.setViewVisibility(R.id.btn2, View.GONE);
			contentView.setViewVisibility(R.id.btn3, View.GONE);
			break;
		case 2:
			contentView.setViewVisibility(R.id.btn1, View.VISIBLE);
			contentView.setViewVisibility(R.id.btn2, View.VISIBLE);
			contentView.setViewVisibility(R.id.btn3, View.GONE);
			NotifyActionVO actionVo21 = actionList.get(1);
			// A button made visible above is hidden again here if its url or name is empty.
			bindActionButton(intent22, contentView, R.id.btn2, actionVo21, "notify_url_action2");
			PendingIntent contentIntent21 = PendingIntent.getActivity(context, 2, intent22, PendingIntent.FLAG_CANCEL_CURRENT);
			contentView.setOnClickPendingIntent(R.id.btn2, contentIntent21);
			break;
		case 3:
			contentView.setViewVisibility(R.id.btn1, View.VISIBLE);
			contentView.setViewVisibility(R.id.btn2, View.VISIBLE);
			contentView.setViewVisibility(R.id.btn3, View.VISIBLE);
			NotifyActionVO actionVo22 = actionList.get(1);
			bindActionButton(intent22, contentView, R.id.btn2, actionVo22, "notify_url_action2");
			PendingIntent contentIntent22 = PendingIntent.getActivity(context, 2, intent22, PendingIntent.FLAG_CANCEL_CURRENT);
			contentView.setOnClickPendingIntent(R.id.btn2, contentIntent22);

			NotifyActionVO actionVo23 = actionList.get(2);
			bindActionButton(intent23, contentView, R.id.btn3, actionVo23, "notify_url_action3");

			PendingIntent contentIntent23 = PendingIntent.getActivity(context, 3, intent23, PendingIntent.FLAG_CANCEL_CURRENT);
			contentView.setOnClickPendingIntent(R.id.btn3, contentIntent23);
			break;
		// Counts above three change no visibility; button 1 is still bound below.
		default:
			break;
		}
		// Runs for every count, so actionList needs at least one entry.
		NotifyActionVO actionVo21 = actionList.get(0);
		bindActionButton(intent21, contentView, R.id.btn1, actionVo21, "notify_url_action1");

		PendingIntent contentIntent21 = PendingIntent.getActivity(context, 1, intent21, PendingIntent.FLAG_CANCEL_CURRENT);
		contentView.setOnClickPendingIntent(R.id.btn1, contentIntent21);

	}

	/**
	 * Sets a one-shot RTC_WAKEUP alarm an hour ahead that rebroadcasts to this receiver; the same
	 * intent each time means a new call replaces any pending alarm.
	 */
	public static void scheduleAlarm(Context context) {
		Intent intent = new Intent(context, PushMessageReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);// 时
		int min = calendar.get(Calendar.MINUTE);// 分
		int second = calendar.get(Calendar.SECOND);// 秒
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		// Calendar.HOUR is the 12-hour field and is set last, so the time resolves from it and
		// AM_PM; e.g. at 23:30 it reads 11, becomes 12, and with PM yields 00:30 the next day.
		calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + 1);// 一小时后再次执行
		calendar.set(Calendar.SECOND, second);
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTime().getTime(), pendingIntent);
	}

	/**
	 * Deletes the whole mmb_notification folder so the previous message's icon and content files
	 * are gone before new downloads.
	 */
	private static void clearNotificationCache(Context context) {
		if (context != null) {
			String dirPath = context.getFilesDir().getAbsolutePath() + File.separator + "mmb_notification";
			File adBgFolder = new File(dirPath);
			ClientUtils.deleteRecursively(adBgFolder);
		}
	}

}
