/*
 * Layout-size listener that infers soft-keyboard changes from height changes and forwards them to
 * mHandler as message 1, with a direction flag in arg1.
 */
package cn.raldevex.mmbclient.page;

import android.os.Message;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.view.PositionListener;

class KeyboardChangeHandler implements PositionListener {
	final BaseActivity activity;

	KeyboardChangeHandler(BaseActivity activity) {
		this.activity = activity;
	}

	public void onPositionChanged(int left, int newHeight, int top, int oldHeight) {
		LogUtil.logWarn("run here   onKeyboardChange    h=====" + newHeight + "     oldh==" + oldHeight);

		// Heights equal to AppState.screenHeight on either side are ignored.
		if ((newHeight != AppState.screenHeight) && (oldHeight != AppState.screenHeight)) {
			// A shrinking height sets 2 (keyboard shown): new 800 against old 1200 gives 2.
			// Growing or equal heights give 1, which ConnectionMessageHandler treats as hidden.
			final int flag = newHeight < oldHeight ? 2 : 1;

			final Message message = new Message();
			message.what = 1;
			message.arg1 = flag;
			activity.mHandler.sendMessage(message);
		}
	}
}
