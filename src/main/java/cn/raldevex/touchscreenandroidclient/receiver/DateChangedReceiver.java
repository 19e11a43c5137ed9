/*
 * On a date-change or time-change broadcast, keeps the context and requests the server's current
 * time through HttpRequestTask, passing the reply to ServerTimeCallback. syncServerDate relies on
 * onReceive having stored the context first.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;

public class DateChangedReceiver extends BroadcastReceiver {

	/**
	 * Filled in by onReceive before syncServerDate uses it to build the request task.
	 */
	Context context;

	public void syncServerDate() {

		HttpRequestTask task = new HttpRequestTask(context, null);

		task.setListener(new ServerTimeCallback(this));
		task.execute(ServerUrls.getNowTimeUrl());

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (context == null)
			return;

		this.context = context;

		String action = intent.getAction();

		// 日期或时间变化
		if (Intent.ACTION_DATE_CHANGED.equals(action)
				|| Intent.ACTION_TIME_CHANGED.equals(action)) {

			syncServerDate();

		}

	}

}
