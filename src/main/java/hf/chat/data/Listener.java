/*
 * The constructor registers the receiver for time, date and connectivity broadcasts, and it stays
 * registered until destory() clears the callback and unregisters it. Time changes are measured
 * against base, the wall-clock time of boot as estimated at construction, so the time elapsed
 * since boot cancels out.
 */
package hf.chat.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

/**
 * 系统事件监听: 系统时间被调整时, 通过 CallBack.timeChange 报告本地时钟相对创建时的偏移(毫秒),
 * 加到本地时间上即回到原来的时间线; 网络变化时通过 CallBack.sendNetStatus 报告是否联网
 */
public class Listener extends BroadcastReceiver {
	Context ctx;
	CallBack callBack;
	long base;

	public interface CallBack {
		void timeChange(long l);

		void sendNetStatus(boolean bConnect);
	}

	public Listener(Context ctx, CallBack callBack) {
		this.ctx = ctx;
		this.callBack = callBack;
		// Wall time minus time since boot stays constant until the clock is set by hand.
		base = System.currentTimeMillis() - SystemClock.elapsedRealtime();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		ctx.registerReceiver(this, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// After destory() a late broadcast finds no callback and is dropped.
		if (callBack == null) {
			return;
		}
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			callBack.sendNetStatus(info != null && info.isConnected());
		} else {
			// If the clock is moved forward by 60000 ms, now grows by 60000 and the callback gets
			// base - now = -60000.
			long now = System.currentTimeMillis() - SystemClock.elapsedRealtime();
			callBack.timeChange(base - now);
		}
	}

	public void destory() {
		callBack = null;
		try {
			// Catching this lets destory() be called more than once.
			ctx.unregisterReceiver(this);
		} catch (IllegalArgumentException e) {
			// already unregistered
		}
	}
}
