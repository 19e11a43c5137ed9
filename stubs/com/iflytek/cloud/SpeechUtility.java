// Stand-in for the iFlytek MSC speech SDK: the process-wide engine set-up. The stand-in needs no
// engine, so it only keeps the parameters it was given.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;
	private final String params;

	private SpeechUtility(String params) {
		this.params = params;
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility(params);
		return utility;
	}

	public static SpeechUtility getUtility() {
		return utility;
	}

	public String getParameter(String key) {
		return params;
	}
}
