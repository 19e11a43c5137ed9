/*
 * Callback for a network response that skips empty bodies and parses the rest as a JSON object.
 */
package cn.raldevex.mmbclient.framework;

import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.InputStreamCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 
* 返回处理
* 
*/
class JsonResponseListener implements InputStreamCallback {

	final MenuFragment host;

	JsonResponseListener(MenuFragment fragment) {
		host = fragment;
	}

	@Override
	public void onGetInputStreamComplete(String response, int code) {
		// A null or empty response ends the callback before parsing; the code argument is not
		// read.
		if (DisplayTextUtils.isNullOrEmpty(response))
			return;

		// Malformed JSON is caught and its stack trace printed, so a bad body does not throw out
		// of the callback.
		try {
			new JSONObject(response).optInt("success");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
	}
}
