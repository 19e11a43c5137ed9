/*
 * Each timer tick posts an empty message to the grab view's uiHandler, moving the work onto that
 * handler's thread.
 */
package cn.raldevex.mmbclient.functionview;

import java.util.TimerTask;

/**
 * 倒计时任务
 */
class CountdownTask extends TimerTask {
	
	final FuncLimGrabView grabView;

	CountdownTask(FuncLimGrabView grabView) {
		this.grabView = grabView;
	}

	@Override
	public void run() {
		grabView.uiHandler.obtainMessage().sendToTarget();
	}
}
