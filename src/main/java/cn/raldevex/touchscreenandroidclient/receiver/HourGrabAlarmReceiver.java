/*
 * Shows hour-grab alerts when an alarm with this receiver's own action fires. onReceive reads
 * goodsId, name, advanType and startTime from the intent and passes them to handleGrabGoods. That
 * method groups saved grabs from AdvanceGrabHelper by type and start time, records their ids in
 * AppState.hourGrabGoodsIds, posts one alert, reschedules the alarm and removes the grab. Every
 * alert goes through showGrabAlert and buildGrabNotification under notification id 2, so a newer
 * one replaces the older.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.raldevex.mmbclient.MainActivity;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.AdvanceGrabHelper;
import cn.raldevex.mmbclient.model.AdvanceNoticeInfoVO;

import java.util.List;

public class HourGrabAlarmReceiver extends BroadcastReceiver {

	/**
	 * Set by onReceive; handleGrabGoods does nothing while it is null, and the alert methods
	 * depend on it.
	 */
	private Context context;

	/**
	 * Static so the one-minute sound throttle spans all instances; starts at 0, so the first alert
	 * in a process always sounds.
	 */
	private static long lastNotifyTime;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		if (context == null) {
			return;
		}
		if ("cn.raldevex.touchscreenandroidclient.receiver.HourGrabAlarmReceiver".equals(intent.getAction())) {

			// Missing extras fall back to -1, 0 and 0.
			int goodsID = intent.getIntExtra("goodsId", -1);
			String name = intent.getStringExtra("name");
			int advanType = intent.getIntExtra("advanType", 0);
			long startTime = intent.getLongExtra("startTime", 0);
			handleGrabGoods(name, advanType, goodsID, startTime);

		} else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

		}
	}

	/**
	 * Counts saved grabs with the same type and start time. Zero or one match gives a named alert.
	 * More than one gives a count alert without a goods id. goodsID may become the id of a
	 * differently named match, while removeGrab and the rescheduled alarm both use the goodsId
	 * passed in.
	 */
	public void handleGrabGoods(String name, int advanType, int goodsId, long startTime) {
		if (context != null) {
			List<AdvanceNoticeInfoVO> samePeriod = AdvanceGrabHelper.getGrabList(context);
			// A null list returns before the alarm is rescheduled or the grab removed.
			if (samePeriod == null)
				return;
			int mSameCount = 0;
			int goodsID = goodsId;
			for (AdvanceNoticeInfoVO vo : samePeriod) {
				if (vo.advanceType == advanType && vo.startTime == startTime) {
					mSameCount++;
					if (!name.equals(vo.name)) {
						String goodsName = vo.name;
						goodsID = vo.goodsId;
					}
					// Created on first use and appended to with a trailing comma per match; it is
					// never cleared here, so ids build up across calls.
					if (AppState.hourGrabGoodsIds == null) {
						AppState.hourGrabGoodsIds = new StringBuffer();
					}
					AppState.hourGrabGoodsIds.append(vo.goodsId + ",");
				}
			}
			// Example: two saved grabs with the same type and start time give a count alert
			// reading 2 and no goods id; none or one gives the named alert.
			if (mSameCount == 1 || mSameCount == 0) {
				String noGoodsName = "主人，" + name + "开抢啦！求带走~";
				showGrabAlert(noGoodsName, advanType, true, goodsID);
			} else if (mSameCount > 1) {
				String moreSameName = "主人，有" + mSameCount + "件商品开抢啦！";
				showGrabAlert(moreSameName, advanType, false, 0);
			}
			AdvanceGrabHelper.scheduleAlarm(context, goodsId, advanType, startTime, true);
			AdvanceGrabHelper.removeGrab(context, goodsId);
		}
	}

	/**
	 * The intent always carries toAdvance and the type; request code 2 with FLAG_UPDATE_CURRENT
	 * makes the newest extras replace older ones. Any exception while posting is printed and
	 * swallowed.
	 */
	private void showGrabAlert(String content, int advanType, boolean withGoodsId, int id) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("toAdvance", "toAdvance");
		intent.putExtra("toAdvanType", advanType);
		if (withGoodsId) {
			intent.putExtra("goodsId", id);
		}
		try {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			buildGrabNotification(context, manager, content, pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void buildGrabNotification(Context context, NotificationManager manager, String content, PendingIntent pi) {
		Notification.BigTextStyle style = new Notification.BigTextStyle();
		style.setBigContentTitle("优选商城明星单品小时抢通知").bigText(content);
		Notification notification = new Notification.Builder(context).setSmallIcon(cn.raldevex.mmbclient.R.drawable.icon).setTicker("优选商城明星单品小时抢通知").setContentText(content)
				.setContentTitle("优选商城明星单品小时抢通知").setStyle(style).setAutoCancel(true).build();
		long now = System.currentTimeMillis();
		// 距上次提醒超过一分钟才带声音、震动和灯光
		if (now - lastNotifyTime > 59999) {
			setDefaults(false, notification);
			lastNotifyTime = now;
		}
		notification.setLatestEventInfo(context, "优选商城明星单品小时抢通知", content, pi);
		refreshNotification(manager, 2, notification);
	}

	/**
	 * Replaces, rather than adds to, the existing defaults; a null notification or a true flag
	 * changes nothing.
	 */
	private void setDefaults(boolean skipDefaults, Notification notification) {
		if (notification == null || skipDefaults) {
			return;
		}
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
				| Notification.DEFAULT_LIGHTS;
	}

	private void refreshNotification(NotificationManager manager, int id, Notification notification) {
		if (notification != null && manager != null) {
			manager.cancel(id);
			manager.notify(id, notification);
		}
	}

}
