/*
 * Receives HttpRequestTask's response text and its STATE_ status code.
 */
package cn.raldevex.mmbclient.util;

public interface InputStreamCallback {

    void onGetInputStreamComplete(String inputStream, int status);

}
