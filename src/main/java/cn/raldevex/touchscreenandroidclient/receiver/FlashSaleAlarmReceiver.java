/*
 * Posts a flash-sale notice when its alarm fires. onReceive acts only on intents whose action is
 * this class's name. It builds the text from the name extra and shows a notification that opens
 * MainActivity with a toLimit extra. It then has FlashSaleAlarmHelper cancel the alarm for
 * goodsId. Unlike the advance-grab receiver, it sets sound, vibration and lights on every notice,
 * with no one-minute limit.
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
import cn.raldevex.mmbclient.util.FlashSaleAlarmHelper;

public class FlashSaleAlarmReceiver extends BroadcastReceiver {

	/**
	 * Used as both the ticker and the title.
	 */
	final String notificationTitle = "示例商城开抢通知";

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;

		if (FlashSaleAlarmReceiver.class.getName().equals(intent.getAction())) {

			// A missing extra gives -1, which is still passed to cancelAlarm.
			int goodsId = intent.getIntExtra("goodsId", -1);
			String name = intent.getStringExtra("name");

			// Notifying comes before cancelling; notifyFlashSale catches its own exceptions, so
			// the cancel still runs if posting fails.
			notifyFlashSale(name);

			FlashSaleAlarmHelper.cancelAlarm(context, goodsId);

		} else if (intent.getAction().equals(
				ConnectivityManager.CONNECTIVITY_ACTION)) {
		}

	}

	private void notifyFlashSale(String name) {

		String contentText = "主人，" + name + "开抢啦！求带走~";
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("toLimit", "toLimit");
		try {
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent, distinct from the
			// advance-grab code 3.
			PendingIntent pi = PendingIntent.getActivity(context, 1, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			showFlashSaleNotification(context, nm, contentText, pi);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void showFlashSaleNotification(Context context,
			NotificationManager nmanager, String contentText, PendingIntent pi) {

		String tickerText = notificationTitle;
		String title = notificationTitle;
		int drawbleID = R.drawable.mmb_logo;

		Notification.BigTextStyle bigStyle = new Notification.BigTextStyle();
		bigStyle.setBigContentTitle(title).bigText(contentText);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(drawbleID)
				.setTicker(tickerText)
				.setContentText(contentText)
				.setContentTitle(title)
				.setStyle(bigStyle)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS).build();
		// The pending intent is attached only by this call, which also resets the title and text
		// to the same values.
		notification.setLatestEventInfo(context, tickerText, contentText, pi);

		// A fixed id of 0 with cancel-then-notify means several sales firing together leave only
		// the last name on screen.
		int id = 0;
		nmanager.cancel(id);
		nmanager.notify(id, notification);
	}

}
