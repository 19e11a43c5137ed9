// Stand-in for the iFlytek MSC speech SDK: the process-wide engine set-up. The stand-in needs no
// engine, so it keeps nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private SpeechUtility() {
	}

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
