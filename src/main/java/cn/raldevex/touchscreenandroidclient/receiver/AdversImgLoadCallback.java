/*
 * Handles the ad payload fetched for AdversImgAlarmReceiver. A non-null payload first stamps
 * ADVER_TIME and then goes to the receiver's parseAdConfig. Only when that returns false is it
 * read as a product card, whose thumb is saved and downloaded if isAdExpired says the card is
 * still current. A null payload, a card without a thumb, an expired card or any exception calls
 * downloadAdImages with an empty address instead.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.content.Context;
import android.text.TextUtils;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.model.ProductCardVO;

class AdversImgLoadCallback implements InputStreamCallback {

	final AdversImgAlarmReceiver receiver;
	final Context context;

	AdversImgLoadCallback(AdversImgAlarmReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void onGetInputStreamComplete(String adJs, int outArg) {
		if (null != adJs) {
			if (receiver.prefs != null) {
				receiver.prefs.edit().putLong("ADVER_TIME", System.currentTimeMillis()).commit();
			}
			try {
				if (!receiver.parseAdConfig(context, adJs)) {
					ProductCardVO proInfo = JsonParser.parseProfileConfig(adJs);
					// An empty title clears the ad cache, yet a card that also has a thumb is
					// still saved below.
					if (proInfo != null && TextUtils.isEmpty(proInfo.getTitle())) {
						ClientUtils.clearAdCache(context);
					}
					if (proInfo != null && !DisplayTextUtils.isNullOrEmpty(proInfo.getThumb())) {
						boolean isAdExpired = ClientUtils.isAdExpired(context, proInfo.getStartTime(), proInfo.getEndTime());
						if (isAdExpired) {
							receiver.downloadAdImages(context, "", false);
						} else {
							ClientUtils.saveAdInfo(context, proInfo);
							receiver.downloadAdImages(context, proInfo.getThumb(), false);
							// 广告内容改变，重置已读属性
							if (receiver.prefs != null) {
								// Clears the click flag and the success flag that
								// AdversLoadResultCallback sets, so the new ad starts unread.
								receiver.prefs.edit().remove("hasClick").commit();
								receiver.prefs.edit().remove("loadAdversSucceeded").commit();
							}
						}
					} else {
						receiver.downloadAdImages(context, "", false);
					}
				}
			} catch (Exception e) {
				receiver.downloadAdImages(context, "", false);
				e.printStackTrace();
			}
		} else {
			receiver.downloadAdImages(context, "", false);
		}
	}
}
