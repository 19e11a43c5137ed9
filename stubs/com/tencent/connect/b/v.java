// Stand-in for the QQ Connect SDK (sign-in): the entry object, holding the app's token. Nobody is
// signed in through the stand-in, so the token has no open id.
package com.tencent.connect.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

public class v {
	private final QQToken token;

	public v(String appId, Context context) {
		token = new QQToken();
	}

	/** the token */
	public QQToken getQQToken() {
		return token;
	}

	/** login: the stand-in answers that the user cancelled. */
	public int login(Activity activity, String scope, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		});
		return 0;
	}

	/** logout */
	public void logout(Context context) {
	}
}
