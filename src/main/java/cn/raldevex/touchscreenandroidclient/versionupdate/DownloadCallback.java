/*
 * Receives a DownloadThread result, either a 200 response body or an error string, along with the
 * caller's key and tag.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import java.io.InputStream;

public interface DownloadCallback {
	public void recGetRes(InputStream inStream, int entityLen, String key,
			String tag);

	public void recGetErr(String err, String key, String tag);
}
