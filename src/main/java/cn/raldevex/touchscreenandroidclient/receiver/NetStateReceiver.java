/*
 * On each broadcast, fetches the mobile, Wi-Fi and active network info from ConnectivityManager
 * into locals and returns.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetworkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getActiveNetworkInfo returns null when no default network is active.
		NetworkInfo infor = conn.getActiveNetworkInfo();
	}

}
