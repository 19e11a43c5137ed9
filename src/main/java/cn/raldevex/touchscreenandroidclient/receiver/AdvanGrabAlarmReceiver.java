/*
 * Turns an advance-grab alarm into a single status-bar notice. onReceive acts only on intents
 * whose action is this class's name; it keeps the context, reads the goodsId, name, advanType and
 * startTime extras, and calls checkGoodsNotices. That method merges every stored notice with the
 * same type and start time into one message and appends their goods ids to the shared
 * AppState.advanceGrabGoodsIds buffer. It then posts the notice through startAdvanceActivity and
 * showGrabNotification, and finally asks AdvanceGrabHelper to schedule an alarm and remove this
 * goodsId.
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
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.model.AdvanceNoticeInfoVO;

import java.util.List;

public class AdvanGrabAlarmReceiver extends BroadcastReceiver {

	/**
	 * Set at the start of onReceive; checkGoodsNotices returns at once while it is still null.
	 */
	private Context context;
	/**
	 * Wall-clock time in ms of the last notice that was given sound and vibration.
	 */
	private static long lastNotifyTime;

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;

		if (context == null)
			return;

		if (AdvanGrabAlarmReceiver.class.getName().equals(intent.getAction())) {

			// Missing extras fall back to goodsId -1, advanType 0 and startTime 0, and these
			// defaults flow on to the lookup and to the helper calls.
			int goodsId = intent.getIntExtra("goodsId", -1);
			String name = intent.getStringExtra("name");
			int advanType = intent.getIntExtra("advanType", 0);
			long startTime = intent.getLongExtra("startTime", 0);

			checkGoodsNotices(name, advanType, goodsId, startTime);

		} else if (intent.getAction().equals(
				ConnectivityManager.CONNECTIVITY_ACTION)) {
		}

	}

	public void checkGoodsNotices(String name, int advanType, int goodsId,
			long startTime) {

		if (context == null)
			return;

		List<AdvanceNoticeInfoVO> grabList = AdvanceGrabHelper
				.getGrabList(context);

		// A null list stops here, so neither scheduleAlarm nor removeGrab runs for this alarm.
		if (grabList == null)
			return;

		LogUtil.logWarn("现在本地存储的所有商品通知信息：" + grabList.toString());

		int noticeCount = 0;

		// Starts from the alarm's own name and id. A matching stored entry with a different name
		// replaces both, so with a single match that belongs to another item, that item is shown.
		String noticeName = name;
		int noticeGoodsId = goodsId;
		for (AdvanceNoticeInfoVO vo : grabList) {
			if (vo.advanceType == advanType && vo.startTime == startTime) {
				noticeCount++;

				if (!name.equals(vo.name)) {
					noticeName = vo.name;
					noticeGoodsId = vo.goodsId;
				}

				// The buffer is created on first use and only appended to here, never cleared. For
				// example, matches for ids 12 and 15 add "12,15," after whatever it already held.
				if (AppState.advanceGrabGoodsIds == null)
					AppState.advanceGrabGoodsIds = new StringBuffer();
				AppState.advanceGrabGoodsIds.append(vo.goodsId + ",");
			}
		}

		// With zero or one match the message names one item and carries its goodsId; with zero
		// matches that is the alarm's own name and id. Three matches instead give a count message,
		// "有3件", with no goodsId extra.
		if (noticeCount == 1 || noticeCount == 0)
			startAdvanceActivity("主人，" + noticeName + "开抢啦！求带走~", advanType, true,
					noticeGoodsId);
		else if (noticeCount > 1)
			startAdvanceActivity("主人，有" + noticeCount + "件商品开抢啦！", advanType, false, 0);

		// Runs even when posting failed, because startAdvanceActivity catches every exception.
		AdvanceGrabHelper.scheduleAlarm(context, goodsId, advanType, startTime,
				true);

		// Removes the alarm's own goodsId, so its stored notice does not fire again.
		AdvanceGrabHelper.removeGrab(context, goodsId);

	}

	/**
	 * Builds the MainActivity intent with CLEAR_TOP plus the toAdvance and type extras; the
	 * goodsId extra is added only for a single-item notice.
	 */
	private void startAdvanceActivity(String message, int advanType,
			boolean containsGoodsId, int goodsId) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("toAdvance", "toAdvance");
		intent.putExtra("toAdvanType", advanType);
		if (containsGoodsId)
			intent.putExtra("goodsId", goodsId);
		try {
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Request code 3 with FLAG_UPDATE_CURRENT reuses one pending intent, so a later notice
			// overwrites the extras of an earlier one that has not been tapped.
			PendingIntent pi = PendingIntent.getActivity(context, 3, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			showGrabNotification(context, nm, message, pi);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 设置提醒默认为断续的灯光闪烁、闪动震动和系统默认铃声
	private void applyDefaults(boolean customized, Notification n) {
		// Replaces any existing defaults, but only when n is non-null and customized is false; the
		// single caller always passes false.
		if (n != null && !customized) {
			n.defaults = Notification.DEFAULT_SOUND
					| Notification.DEFAULT_VIBRATE | 4;
		}
	}

	private void cancelAndNotify(NotificationManager nm, int id,
			Notification n) {
		if (n == null || nm == null)
			return;
		// Cancelling and then notifying under the same id makes each new notice replace the
		// previous one instead of stacking.
		nm.cancel(id);
		nm.notify(id, n);
		LogUtil.logWarn("通知完消息了");
	}

	private void showGrabNotification(Context context,
			NotificationManager nmanager, String contentText, PendingIntent pi) {

		String tickerText = "示例商城明星单品提前抢通知";
		String title = "示例商城明星单品提前抢通知";
		int drawbleID = R.drawable.mmb_logo;

		Notification.BigTextStyle bigStyle = new Notification.BigTextStyle();
		bigStyle.setBigContentTitle(title).bigText(contentText);
		Notification notification = new Notification.Builder(context).setSmallIcon(drawbleID).setTicker(tickerText)
				.setContentText(contentText).setContentTitle(title).setStyle(bigStyle).setAutoCancel(true).build();

		// 一分钟内只响铃震动一次
		long now = System.currentTimeMillis();
		// A gap of at least 60000 ms is needed to ring again. lastNotifyTime is shared by all
		// receiver instances and starts at 0, so the first notice of the process always rings.
		if (now - lastNotifyTime > 59999) {
			applyDefaults(false, notification);
			lastNotifyTime = now;
		}

		// The builder sets no content intent, so pi is attached only here; this call also resets
		// the title, to the same text, and the content text.
		notification.setLatestEventInfo(context, tickerText, contentText, pi);

		// Differs from the flash-sale receiver's id 0, so the two kinds of notice do not cancel
		// each other.
		int id = 0x3;
		cancelAndNotify(nmanager, id, notification);
	}

}
