/*
 * Routes messages by their `what` code to BaseActivity actions: refresh the page (5), go to search
 * (101), update the count (1), set up the web view (6) and take a photo (17). Code 102 shows a
 * long toast.
 */
package cn.raldevex.mmbclient.page;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.raldevex.mmbclient.util.ClientUtils;

class ActivityMessageHandler extends Handler {
	final BaseActivity activity;

	ActivityMessageHandler(BaseActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 5:
			activity.refreshPage();
			break;
		case 101:
			activity.goToSearchPage(message);
			break;
		case 1:
			activity.updateSCNum(message);
			break;
		case 102:
			Toast.makeText(activity, "请输入心仪宝贝", Toast.LENGTH_LONG).show();
			// When mRootView is null the keyboard is left alone, but the toast is still shown.
			if (activity.mRootView != null)
				ClientUtils.hideKeyboard(activity, activity.mRootView);
			break;
		case 6:
			activity.setWeb();
			break;
		case 17:
			activity.takePhoto();
			break;
		}
	}
}
