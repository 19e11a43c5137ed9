/*
 * Drives UpdateService from messages. On what 0, it calls updateNow unless mIChatOperate is 1,
 * then stops the service and cancels notification 9876542. On what 1, unless mIChatOperate is 1,
 * it turns that notification into a dismissable "download failed" entry that opens
 * SplashPageActivity, then stops. Any other value only stops the service.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.SplashPageActivity;

class UpdateServiceHandler extends Handler {
	final UpdateService service;

	UpdateServiceHandler(UpdateService updateservice) {
		this.service = updateservice;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (service.mIChatOperate != 1) {
				service.updateNow();
			}
			service.stopSelf();// 停掉服务自身
			if (service.updateNotificationManager != null)
				service.updateNotificationManager
						.cancel(9876542);
			break;
		case 1:

			// Errors while building the failure notice are only printed, and the service still
			// stops.
			try {
				if (service.mIChatOperate != 1) {
					service.updateIntent = new Intent(service,
							SplashPageActivity.class);
					service.updateIntent
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					service.updatePendingIntent = PendingIntent.getActivity(
							service, 0, service.updateIntent, 0);
					service.updateNotification.flags = Notification.FLAG_AUTO_CANCEL;// 下载已结束，失败通知可以划掉
					service.updateNotification
							.setLatestEventInfo(
									service,
									service.getString(R.string.app_name),
									"下载失败", service.updatePendingIntent);
					service.updateNotificationManager.notify(
							9876542, service.updateNotification);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			service.stopSelf();// 停掉服务自身
			break;
		default:
			service.stopSelf();// 停掉服务自身
			break;
		}
	}
}
