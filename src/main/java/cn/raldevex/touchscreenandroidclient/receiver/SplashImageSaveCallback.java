/*
 * Receives the result of one splash image download, logs it, and passes that image's key, time
 * window and link to SplashImgAlarmReceiver.saveSplashImgInfo.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import android.content.Context;

import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.image.DownloadCallback;

final class SplashImageSaveCallback implements DownloadCallback {

	final int index;
	final int adType;
	final Context context;
	final String imageKey;
	final long startTime;
	final long endTime;
	final String url;

	SplashImageSaveCallback(int index, int adType, Context context, String imageKey,
			long startTime, long endTime, String url) {
		super();
		this.index = index;
		this.adType = adType;
		this.context = context;
		this.imageKey = imageKey;
		this.startTime = startTime;
		this.endTime = endTime;
		this.url = url;
	}

	@Override
	public void onFinished(boolean success) {
		LogUtil.logError("SplashImgAlarmReceiver", "第" + index + "个数据保存情况" + success);
		// When adType is 1 the info is always saved under slot 0; other types use the list index,
		// so the third image saves under 2.
		if (adType == 1) {
			SplashImgAlarmReceiver.saveSplashImgInfo(context, imageKey, startTime, endTime,
					url, 0, success);
		} else {
			SplashImgAlarmReceiver.saveSplashImgInfo(context, imageKey, startTime, endTime,
					url, index, success);
		}
	}
}
