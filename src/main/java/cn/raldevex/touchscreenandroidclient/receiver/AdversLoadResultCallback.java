/*
 * Sets loadAdversSucceeded in the receiver's prefs when an ad image download finishes; a failed
 * download or null prefs writes nothing.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import cn.raldevex.mmbclient.util.image.DownloadCallback;

class AdversLoadResultCallback implements DownloadCallback {

	final AdversImgAlarmReceiver receiver;

	AdversLoadResultCallback(AdversImgAlarmReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onFinished(boolean isFinshed) {
		if (isFinshed) {
			if (receiver.prefs != null) {
				receiver.prefs.edit().putBoolean("loadAdversSucceeded", true).commit();
			}
		}
	}
}
