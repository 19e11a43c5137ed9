/*
 * A download callback that ignores the result; downloadFileList uses it for the small notification
 * image.
 */
package cn.raldevex.touchscreenandroidclient.receiver;

import cn.raldevex.mmbclient.util.image.DownloadCallback;

final class NoOpResultCallback implements DownloadCallback {

	@Override
	public void onFinished(boolean success) {
	}
}
