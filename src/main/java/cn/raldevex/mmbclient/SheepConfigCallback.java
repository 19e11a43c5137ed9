/*
 * Receives the voice conversion reply requested by MainActivity.loadVoiceData. It passes the
 * stored version, the activity and the body to JsonParser.saveVoiceConfig, and prints and drops
 * any exception.
 */
package cn.raldevex.mmbclient;

import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class SheepConfigCallback implements InputStreamCallback {
	SheepConfigCallback(MainActivity activity, String s) {
		this.activity = activity;
		version = s;
	}

	@Override
	public void onGetInputStreamComplete(String s, int i) {
		try {
			JsonParser.saveVoiceConfig(version, activity, s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final MainActivity activity;
	final String version;
}
