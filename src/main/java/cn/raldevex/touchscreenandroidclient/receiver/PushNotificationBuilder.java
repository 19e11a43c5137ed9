/*
 * When an image download finishes, builds a custom notification layout for a push message and
 * posts it. A successful download whose file decodes to a bitmap gets the big-image layout. Any
 * other outcome falls back to the plain push_message layout. That one RemoteViews object becomes
 * both the normal and the expanded content view. It is filled with an icon, title, text, current
 * time and optional action buttons, then posted under the message id.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.image.DownloadCallback;
import cn.raldevex.mmbclient.model.NotifyActionVO;
import cn.raldevex.mmbclient.model.NotifyMsgVO;
import cn.raldevex.touchscreenandroidclient.R;

import java.util.ArrayList;

/**
 * Captures everything the download callback needs, so onFinished can finish the notification
 * asynchronously after the image fetch.
 */
final class PushNotificationBuilder implements DownloadCallback {

	final NotifyMsgVO pushMessage;
	final Context context;
	final String imagePath;
	final Notification notification;

	final String iconPath;
	final NotificationManager notificationManager;

	PushNotificationBuilder(NotifyMsgVO pushMessage, Context context, String imagePath,
			Notification notification, String iconPath, NotificationManager notificationManager) {
		super();
		this.pushMessage = pushMessage;
		this.context = context;
		this.imagePath = imagePath;
		this.notification = notification;
		this.iconPath = iconPath;
		this.notificationManager = notificationManager;
	}

	@Override
	public void onFinished(boolean success) {
		long id = pushMessage.id;
		String title = pushMessage.title;
		String contentText = pushMessage.contentText;
		ArrayList<NotifyActionVO> actionList = pushMessage.actionList;

		RemoteViews layout = null;

		// A successful download still falls back to the plain layout when the file at imagePath
		// cannot be decoded into a bitmap.
		if (success) {// 图片加载成功的情况下
			Bitmap bitmap = ClientUtils.loadBitmap(context, imagePath);

			if (bitmap != null) {
				layout = new RemoteViews(context.getPackageName(), R.layout.appnameview);
				layout.setViewVisibility(R.id.iv_notify_bigimage, View.VISIBLE);
				layout.setImageViewBitmap(R.id.iv_notify_bigimage, bitmap);
			} else {
				layout = new RemoteViews(context.getPackageName(), R.layout.push_message);
			}
		} else {// 图片加载失败的情况下
			layout = new RemoteViews(context.getPackageName(), R.layout.push_message);
		}

		if (layout != null) {
			notification.contentView = layout;

			Bitmap iconBitmap = ClientUtils.loadBitmap(context, iconPath);
			// The icon comes first from iconPath, then from the ad manager's logo if that manager
			// exists, and otherwise from the logo resource.
			if (iconBitmap == null) {
				if (PushMessageReceiver.adManager != null) {
					iconBitmap = PushMessageReceiver.adManager
							.getBitmap(R.drawable.logo);
				} else {
					iconBitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.logo);
				}
			}
			layout.setImageViewBitmap(R.id.icon, iconBitmap);
			// A null or empty title is replaced by the app title string.
			if (TextUtils.isEmpty(title)) {
				layout.setTextViewText(R.id.title, context.getString(R.string.app_title));
			} else {
				layout.setTextViewText(R.id.title, title);
			}
			layout.setTextViewText(R.id.text, contentText);
			String currentHourMinute = DisplayTextUtils.currentHourMinute();
			layout.setTextViewText(R.id.time, currentHourMinute);

			// Only on API 21 and above is the background forced to white.
			if (Build.VERSION.SDK_INT >= 21) {
				layout.setInt(R.id.rl_notifyBg, "setBackgroundColor", Color.WHITE);
			}

			// The same RemoteViews instance serves as the expanded view, so the action-button
			// visibility set below also applies here.
			notification.bigContentView = layout;

			if (actionList != null && actionList.size() > 0) {// 如果有操作button
				layout.setViewVisibility(R.id.ll_actionButtons, View.VISIBLE);
				PushMessageReceiver.buildNotificationActions(context, layout, actionList);
			} else {
				layout.setViewVisibility(R.id.ll_actionButtons, View.GONE);
			}
			// The long id must fit in an int; for example, 3000000000 makes parseInt throw, and
			// nothing is posted.
			int notificationId = Integer.parseInt("" + id);
			notificationManager.notify(notificationId, notification);
		}
	}

}
