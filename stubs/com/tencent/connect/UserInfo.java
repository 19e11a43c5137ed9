// Stand-in for the QQ Connect SDK (sign-in): the user-info request. The stand-in answers that the
// user cancelled.
package com.tencent.connect;

import android.os.Handler;
import android.os.Looper;

import android.content.Context;

import com.tencent.connect.b.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
	public UserInfo(Context context, QQToken token) {
	}

	/** get the user info */
	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		});
	}
}
