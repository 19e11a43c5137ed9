/*
 * Fetches one URL on a worker thread and passes the result to a DownloadCallback, together with
 * the caller's key and tag. The constructor starts the thread itself, but only for a non-empty
 * URL. Otherwise nothing runs and no callback fires. Both callbacks run on this worker thread.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
	String url, key, tag;
	DownloadCallback callback;

	public DownloadThread(DownloadCallback cb, String url, String key,
			String tag) {
		this.url = url;
		this.key = key;
		this.tag = tag;
		this.callback = cb;

		if (this.url != null && this.url.length() > 0)
			this.start();
	}

	public void run() {
		HttpURLConnection conn = null;
		try {
			URL urla = new URL(url);
			conn = (HttpURLConnection) urla.openConnection();
			conn.setRequestProperty("Connection", "Keep-Alive");
			// Both timeouts are 22 seconds. When either expires, the resulting exception is
			// reported through recGetErr.
			conn.setConnectTimeout(22 * 1000);
			conn.setReadTimeout(22 * 1000);
			int code = conn.getResponseCode();
			InputStream recEntityBody = null;
			// Any status other than 200 goes to recGetErr, and recGetRes is not called.
			if (code == 200)
				recEntityBody = conn.getInputStream();
			else {
				if (this.callback != null) {
					this.callback.recGetErr("backCode: " + code,
							this.key, this.tag);
				}
			}
			if (recEntityBody != null) {
				try {
					if (this.callback != null) {
						this.callback.recGetRes(recEntityBody,
								conn.getContentLength(), this.key, this.tag);
					}
				} finally {
					// The body is closed as soon as recGetRes returns, so the callback must read
					// it completely before returning.
					recEntityBody.close();
				}
			}
		} catch (Exception e) {
			if (this.callback != null) {
				String errInfo = e.toString();
				this.callback.recGetErr(errInfo.substring(10),
						this.key, this.tag);
			}
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
