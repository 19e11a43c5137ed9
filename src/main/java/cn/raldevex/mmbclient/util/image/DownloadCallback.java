/*
 * Reports, once a file download ends, whether it succeeded.
 */
package cn.raldevex.mmbclient.util.image;

public interface DownloadCallback {
	
	public void onFinished(boolean downloadSuccess);
}
