// Stand-in for the QQ Connect SDK (sign-in): the user-info request. The stand-in answers that the
// user cancelled.
package com.tencent.connect;

import android.os.Handler;
import android.os.Looper;

import android.content.Context;

import com.tencent.connect.b.QQToken;
import com.tencent.tauth.b_2;

public class a_2 {
	public a_2(Context context, QQToken token) {
	}

	/** get the user info */
	public void a(final b_2 listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.a();
			}
		});
	}
}
