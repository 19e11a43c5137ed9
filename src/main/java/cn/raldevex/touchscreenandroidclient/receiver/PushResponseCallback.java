/*
 * Passes a successful push reply to PushMessageReceiver.handlePushMessages with the push id and
 * preferences captured when the request was made. Any other state code or a null reply is ignored.
 * Any exception is printed and swallowed, so handling simply stops at the failing step.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.content.Context;
import android.content.SharedPreferences;

import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;

class PushResponseCallback implements InputStreamCallback {
	final PushMessageReceiver receiver;
	final Context context;
	final long pushId;
	final SharedPreferences preferences;

	PushResponseCallback(PushMessageReceiver loader, Context context, long pushId, SharedPreferences preferences) {
		this.receiver = loader;
		this.context = context;
		this.pushId = pushId;
		this.preferences = preferences;
	}

	@Override
	public void onGetInputStreamComplete(String pushList, int outArg) {
		if (outArg == HttpRequestTask.STATE_SUCCESS && pushList != null) {
			try {
				PushMessageReceiver.handlePushMessages(context, pushId, preferences, pushList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
