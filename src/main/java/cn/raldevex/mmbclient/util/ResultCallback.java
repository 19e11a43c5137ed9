/*
 * Receives a request's response text, or null, together with a status code.
 */
package cn.raldevex.mmbclient.util;

public interface ResultCallback {
    public void onResult(String result, int state);
}
