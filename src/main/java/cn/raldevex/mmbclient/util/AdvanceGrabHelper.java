package cn.raldevex.mmbclient.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.raldevex.mmbclient.model.AdvanceGrabItemVO;
import cn.raldevex.mmbclient.model.AdvanceNoticeInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 提前抢/整点抢提醒：本地保存提醒的商品，并按商品设置闹钟。类型0由HourGrabAlarmReceiver处理，其余类型由AdvanGrabAlarmReceiver处理。
 */
public class AdvanceGrabHelper {

	private static final String KEY = "advancegrab";

	public static List<AdvanceNoticeInfoVO> getGrabList(Context context) {
		SharedPrefsObjectStore<AdvanceNoticeInfoVO> store = new SharedPrefsObjectStore<AdvanceNoticeInfoVO>();
		return store.loadList(context, KEY);
	}

	private static void saveGrabList(Context context, List<AdvanceNoticeInfoVO> list) {
		SharedPrefsObjectStore<AdvanceNoticeInfoVO> store = new SharedPrefsObjectStore<AdvanceNoticeInfoVO>();
		store.saveObjectList(context, list, KEY);
	}

	/**
	 * 该商品是否已设置了此类型的提醒
	 */
	public static boolean isGrabActive(Context context, int goodsId, int advanceType) {
		for (AdvanceNoticeInfoVO vo : getGrabList(context)) {
			if (vo.goodsId == goodsId && vo.advanceType == advanceType) {
				return vo.notice;
			}
		}
		return false;
	}

	/**
	 * 提醒时间未过时设置闹钟并返回true
	 */
	public static boolean tryScheduleGrab(Context context, long remindTime, AdvanceGrabItemVO item, int advanceType) {
		if (context == null || item == null || item.goodsId <= 0 || remindTime <= System.currentTimeMillis()) {
			return false;
		}
		Intent intent = buildIntent(advanceType);
		intent.putExtra("goodsId", item.goodsId);
		intent.putExtra("name", item.goodsName);
		intent.putExtra("advanType", advanceType);
		intent.putExtra("startTime", item.startTime);
		PendingIntent pi = PendingIntent.getBroadcast(context, item.goodsId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.set(AlarmManager.RTC_WAKEUP, remindTime, pi);
		return true;
	}

	/**
	 * 按goodsId保存（或更新）提醒
	 */
	public static void saveGrab(Context context, AdvanceGrabItemVO item, int advanceType) {
		if (item == null) {
			return;
		}
		List<AdvanceNoticeInfoVO> list = getGrabList(context);
		AdvanceNoticeInfoVO info = null;
		for (AdvanceNoticeInfoVO vo : list) {
			if (vo.goodsId == item.goodsId) {
				info = vo;
				break;
			}
		}
		if (info == null) {
			info = new AdvanceNoticeInfoVO();
			list.add(info);
		}
		info.goodsId = item.goodsId;
		info.name = item.goodsName;
		info.startTime = item.startTime;
		info.endTime = item.endTime;
		info.difTime = item.difTime;
		info.advanceType = advanceType;
		info.notice = true;
		saveGrabList(context, list);
	}

	public static void removeGrab(Context context, int goodsId) {
		List<AdvanceNoticeInfoVO> list = getGrabList(context);
		List<AdvanceNoticeInfoVO> rest = new ArrayList<AdvanceNoticeInfoVO>();
		for (AdvanceNoticeInfoVO vo : list) {
			if (vo.goodsId != goodsId) {
				rest.add(vo);
			}
		}
		saveGrabList(context, rest);
	}

	/**
	 * 移除逗号分隔的、该类型的已提醒商品
	 */
	public static void removeGrabs(Context context, String goodsIds, int advanceType) {
		List<String> ids = new ArrayList<String>();
		for (String id : goodsIds.split(",")) {
			if (!DisplayTextUtils.isNullOrEmpty(id.trim())) {
				ids.add(id.trim());
			}
		}
		List<AdvanceNoticeInfoVO> rest = new ArrayList<AdvanceNoticeInfoVO>();
		for (AdvanceNoticeInfoVO vo : getGrabList(context)) {
			if (vo.advanceType != advanceType || !ids.contains(String.valueOf(vo.goodsId))) {
				rest.add(vo);
			}
		}
		saveGrabList(context, rest);
	}

	/**
	 * 取消所有提醒（退出登录）
	 */
	public static void clearGrabs(Context context) {
		for (AdvanceNoticeInfoVO vo : getGrabList(context)) {
			cancelAlarm(context, vo.goodsId, vo.advanceType);
		}
		saveGrabList(context, new ArrayList<AdvanceNoticeInfoVO>());
	}

	/**
	 * 取消该商品的闹钟；fired为true（闹钟已响）时，同类型同开抢时间的商品已一并通知，它们的闹钟也取消
	 */
	public static void scheduleAlarm(Context context, int goodsId, int advanceType, long startTime, boolean fired) {
		cancelAlarm(context, goodsId, advanceType);
		if (fired) {
			for (AdvanceNoticeInfoVO vo : getGrabList(context)) {
				if (vo.advanceType == advanceType && vo.startTime == startTime) {
					cancelAlarm(context, vo.goodsId, advanceType);
				}
			}
		}
	}

	private static void cancelAlarm(Context context, int goodsId, int advanceType) {
		PendingIntent pi = PendingIntent.getBroadcast(context, goodsId, buildIntent(advanceType), PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.cancel(pi);
	}

	private static Intent buildIntent(int advanceType) {
		Intent intent = new Intent();
		if (advanceType == 0) {
			intent.setAction("cn.raldevex.touchscreenandroidclient.receiver.HourGrabAlarmReceiver");
		} else {
			intent.setAction("cn.raldevex.touchscreenandroidclient.receiver.AdvanGrabAlarmReceiver");
		}
		return intent;
	}
}
