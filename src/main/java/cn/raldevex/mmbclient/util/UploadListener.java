package cn.raldevex.mmbclient.util;

/**
 * Told the response body of a FileUploadTask, or null, with one of its STATUS_ codes.
 */
public interface UploadListener {

	void onResult(String jsonString, int status);
}
