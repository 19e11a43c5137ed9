/*
 * Polls the server for order and voucher notices for the current user session. onReceive stores
 * the context and session, and skips the run if less than an hour has passed since the time saved
 * under "ordercash", unless the intent is a boot broadcast. A boot broadcast only schedules a
 * two-hour repeating alarm back to this receiver. Any other broadcast, between 8:00 and 23:00 with
 * a network, makes checkNotice send the stored pay, send and voucher ids as encoded JSON, with an
 * OrderStatusCallback built on this receiver as listener. updateIdList sets the flags and voucher
 * count that showPendingNotices reads, so it must run first for any notice to appear.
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
import android.text.TextUtils;

import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.SharedPrefsObjectStore;
import cn.raldevex.mmbclient.util.StringUtils;
import cn.raldevex.mmbclient.util.UserSessionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderReceiver extends BroadcastReceiver {
	/**
	 * Set only by updateIdList when it records a new id of the matching type, and read by
	 * showPendingNotices; each starts false per instance and is never reset here.
	 */
	private boolean payOrderFlag = false, sendOrderFlag = false,
			cashFlag = false;
	/**
	 * Counts new voucher ids recorded by updateIdList in this instance; shown in the type 3
	 * message.
	 */
	private int numberOfVoucher = 0;
	/**
	 * Static and overwritten by every onReceive; all other members read it, so they must run after
	 * onReceive on some instance.
	 */
	private static Context context;
	/**
	 * Milliseconds read from the "ordercash" preferences; defaults to 0, so a first run always
	 * passes the one-hour check.
	 */
	private long cksj;
	/**
	 * Suffix for the stored list keys, so each session keeps its own payId, sendId and cashId
	 * lists.
	 */
	String userSession;
	SharedPreferences settings;

	private void checkNotice() {
		String name = buildOrderJson();
		HttpRequestTask task = new HttpRequestTask(context, null);
		task.setListener(new OrderStatusCallback(this));
		task.execute(ServerUrls.getNoticeUrl(name));
	}

	/**
	 * Fires at once and then every 2 hours (1000 × 60 × 60 × 2 = 7,200,000 ms), waking the device;
	 * a null context does nothing. FLAG_CANCEL_CURRENT with request code 0 replaces any earlier
	 * PendingIntent for this receiver.
	 */
	public static void scheduleAlarm(Context context) {
		if (context != null) {
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			Intent i = new Intent(context, GetOrderReceiver.class);
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,
					PendingIntent.FLAG_CANCEL_CURRENT);
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis(), 1000 * 60 * 60 * 2, pi);
		}
	}

	/**
	 * Type 1 (unpaid) and type 2 (shipped) share notification id 9876540, so one replaces the
	 * other; type 3 (vouchers) uses 9876539. Any other type leaves the text empty and the id 0.
	 * The key/info pair reaches MainActivity as an extra, and the id doubles as the PendingIntent
	 * request code.
	 */
	private void showNotification(String key, String info, int type) {
		String content = "";
		int notifyId = 0;

		if (type == 1) {
			content = "您有商品未付款，马上支付~";
			notifyId = 9876540;
		}
		if (type == 2) {
			content = "您购买的商品已发货，请注意查收！";
			notifyId = 9876540;
		}
		if (type == 3) {
			// Never shows zero vouchers: a type 3 call with no new voucher counted still says one.
			if (numberOfVoucher == 0) {
				numberOfVoucher = 1;
			}
			content = "您有" + numberOfVoucher + "张优惠券即将过期，快来看看。";
			notifyId = 9876539;
		}

		// 实例化通知栏服务
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 实例化intent
		Intent mIntent = new Intent();
		mIntent.setClass(context, MainActivity.class);
		mIntent.putExtra(key, info);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// 构造PendingIntent
		PendingIntent mPendIntent = PendingIntent.getActivity(context,
				notifyId, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		// 实例化Notification
		Notification mNotify = new Notification();
		mNotify.icon = cn.raldevex.mmbclient.R.drawable.icon;
		// 设置通知内容
		mNotify.tickerText = content;
		// 设置通知的发生时间
		mNotify.when = System.currentTimeMillis();
		// 设置声音、震动和灯光
		mNotify.defaults |= Notification.DEFAULT_SOUND;
		mNotify.defaults |= Notification.DEFAULT_VIBRATE;
		mNotify.defaults |= Notification.DEFAULT_LIGHTS;
		mNotify.flags |= Notification.FLAG_AUTO_CANCEL;
		// 设置并且发送通知
		mNotify.setLatestEventInfo(context,
				context.getString(cn.raldevex.mmbclient.R.string.app_name), content,
				mPendIntent);
		mNotificationManager.notify(notifyId, mNotify);
	}

	/**
	 * Loads the list stored under typeUpperCase plus the session, removes each id in the
	 * comma-separated removeIds, adds each id in idString not yet stored, and saves the list back.
	 * Example: stored [a, b], removeIds "b", idString "a,c", type 1 gives [a, c] and sets
	 * payOrderFlag. Duplicates are added once because contains is checked first. Type 2 ids are
	 * skipped while payOrderFlag is true; other types add nothing but still save the removals.
	 */
	final void updateIdList(String idString, String removeIds, int type,
			String typeUpperCase) {
		SharedPrefsObjectStore<String> store = new SharedPrefsObjectStore<String>();
		@SuppressWarnings("unchecked")
		ArrayList<String> storedId = (ArrayList<String>) SharedPrefsObjectStore
				.loadObject(context, typeUpperCase + userSession);
		if (storedId == null) {
			storedId = new ArrayList<String>();
		}
		if (!TextUtils.isEmpty(removeIds)) {
			String[] removeIdArrays = removeIds.split(",");
			for (int j = 0; j < removeIdArrays.length; j++) {
				if (storedId.contains(removeIdArrays[j])) {
					storedId.remove(removeIdArrays[j]);
				}
			}
		}

		if (!TextUtils.isEmpty(idString)) {
			String[] idArrays = idString.split(",");
			for (int i = 0; i < idArrays.length; i++) {
				if (!storedId.contains(idArrays[i])) {
					if (type == 1) {
						payOrderFlag = true;
						storedId.add(idArrays[i]);
					}
					if (type == 2 && !payOrderFlag) {
						sendOrderFlag = true;
						storedId.add(idArrays[i]);
					}
					if (type == 3) {
						numberOfVoucher++;
						cashFlag = true;
						storedId.add(idArrays[i]);
					}
				}
			}
		}
		store.saveObjectList(context, storedId, typeUpperCase + userSession);
	}

	/**
	 * Joins each stored list with commas under the keys payId, sendId and cashId, then passes the
	 * JSON text through StringUtils.encode. A missing or empty list gives an empty string; e.g.
	 * payId [12, 15] becomes "12,15".
	 */
	private String buildOrderJson() {
		SharedPrefsObjectStore<String> store = new SharedPrefsObjectStore<String>();
		@SuppressWarnings("unchecked")
		ArrayList<String> payId = (ArrayList<String>) SharedPrefsObjectStore
				.loadObject(context, "payId" + userSession);
		@SuppressWarnings("unchecked")
		ArrayList<String> sendId = (ArrayList<String>) SharedPrefsObjectStore
				.loadObject(context, "sendId" + userSession);
		@SuppressWarnings("unchecked")
		ArrayList<String> cashId = (ArrayList<String>) SharedPrefsObjectStore
				.loadObject(context, "cashId" + userSession);
		
		StringBuffer payIds = new StringBuffer();
		StringBuffer sendIds = new StringBuffer();
		StringBuffer cashIds = new StringBuffer();
		if(payId != null && payId.size() > 0){
			for (String a : payId) {
				payIds.append(a + ",");
			}
			// Drops the trailing comma; the size check above guarantees there is one.
			payIds.setLength(payIds.length() - 1);
		}
		if(sendId != null && sendId.size() > 0){
			for (String a : sendId) {
				sendIds.append(a + ",");
			}
			sendIds.setLength(sendIds.length() - 1);
		}
		if(cashId != null && cashId.size() > 0){
			for (String a : cashId) {
				cashIds.append(a + ",");
			}
			cashIds.setLength(cashIds.length() - 1);
		}
		JSONObject json = new JSONObject();
		try {
			json.put("payId", payIds);
			json.put("sendId", sendIds);
			json.put("cashId", cashIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return StringUtils.encode(json.toString());
	}

	/**
	 * At most one order notice is shown, unpaid taking precedence over shipped; the voucher notice
	 * is independent.
	 */
	final void showPendingNotices() {
		if (payOrderFlag) {
			showNotification("paySend",
					"http://androidclientv1.shop.example/wap/shop/orders.do?status=1&buymode=1", 1);
		} else if (sendOrderFlag) {
			showNotification("paySend",
					"http://androidclientv1.shop.example/wap/shop/orders.do?status=6", 2);
		}
		if (cashFlag) {
			showNotification("cash",
					"http://androidclientv1.shop.example/wap/user/uservoucher.do", 3);
		}
	}

	@Override
	public void onReceive(Context mcontext, Intent intent) {
		context = mcontext;
		userSession = UserSessionUtils
				.getSessionValue(context, "userSession_newopu");
		LogUtil.logWarn("获取待付款------" + intent.getAction());
		settings = context.getSharedPreferences("ordercash",
				Context.MODE_PRIVATE);
		cksj = settings.getLong("ordercash", 0);
		long currenttime = System.currentTimeMillis();
		LogUtil.logWarn("获取待付款------" + currenttime + "---" + cksj);
		// A boot broadcast is not held back by this check, so it always reschedules the alarm.
		if ((currenttime - cksj) < (1000 * 60 * 60 * 1)
				&& !Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			// 时间间隔不足一小时不做操作
			return;
		}
		// Builds today's 8:00:00 and 23:00:00 in local time; a run goes ahead only when now lies
		// between them inclusive, e.g. 7:59 is skipped and 22:30 proceeds.
		int startTime = 8;
		int endTime = 23;
		long date = Calendar.getInstance().getTime().getTime();
		Calendar dateStart = Calendar.getInstance();
		dateStart.set(Calendar.HOUR_OF_DAY, startTime);
		dateStart.set(Calendar.MINUTE, 0);
		dateStart.set(Calendar.SECOND, 0);
		Date start = dateStart.getTime();

		Calendar dateEnd = Calendar.getInstance();
		dateEnd.set(Calendar.HOUR_OF_DAY, endTime);
		dateEnd.set(Calendar.MINUTE, 0);
		dateEnd.set(Calendar.SECOND, 0);
		Date end = dateEnd.getTime();
		long dateLong = date;
		long startL = start.getTime();
		long endL = end.getTime();

		// A boot broadcast only reschedules the alarm and sends no request.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			GetOrderReceiver.scheduleAlarm(context);
		} else {
			if (startL <= dateLong && dateLong <= endL) {
				boolean networkConnectedOrConnecting = ClientUtils
						.isNetworkConnected(context);
				if (networkConnectedOrConnecting) {
					checkNotice();
				}
			}
		}

	}
}
