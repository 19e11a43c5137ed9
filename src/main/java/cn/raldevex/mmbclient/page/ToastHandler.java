/*
 * Handler that shows a long toast with no_src_connection for code 1 or request_success for code 0.
 * Other codes show nothing.
 */
package cn.raldevex.mmbclient.page;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.raldevex.mmbclient.R;

class ToastHandler extends Handler {
	final BaseActivity activity;

	ToastHandler(BaseActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		int what = message.what;
		if (what == 1) {
			// The literal 1 is Toast.LENGTH_LONG.
			Toast.makeText(activity, R.string.no_src_connection, 1).show();
		} else if (what == 0) {
			Toast.makeText(activity, R.string.request_success, 1).show();
		}
		super.handleMessage(message);
	}
}
