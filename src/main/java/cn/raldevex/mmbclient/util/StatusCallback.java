/*
 * Receives the HTTP status code, or -1, reported by UrlStatusTask.
 */
package cn.raldevex.mmbclient.util;

public interface StatusCallback {
	void onResult(int statusCode);
}
