/*
 * Dispatches MainActivity's delayed startup messages: what codes 0 to 3 call the alarm step and
 * the three staged operations, and any other code is ignored.
 */
package cn.raldevex.mmbclient;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.doStartAllAlarm();
			break;
		case 1:
			activity.doFirstLineOperate();
			break;
		case 2:
			activity.doSecondLineOperate();
			break;
		case 3:
			activity.doThirdLineOperate();
			break;
		}
	}

	final MainActivity activity;
}
