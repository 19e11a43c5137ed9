/*
 * Callback that ignores every request result, for calls whose response is unneeded.
 */
package cn.raldevex.mmbclient.util;

final class EmptyStreamCallback implements InputStreamCallback {
	@Override
	public void onGetInputStreamComplete(String text, int state) {
	}
}
