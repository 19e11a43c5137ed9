/*
 * Timer task that turns a UIText's status icon by 30 degrees on each run, wrapping at 360, and
 * posts message 4 so the UI thread applies the angle.
 */
package hf.chat.view;

import java.util.TimerTask;

/** 旋转任务 */
class RotateTask extends TimerTask {
	final UIText owner;

	RotateTask(UIText chatownerHolder) {
		this.owner = chatownerHolder;
	}

	@Override
	public void run() {
		if (owner.iv_again != null) {
			if (owner.curRotation >= 360) {
				owner.curRotation = 0;
			}
			if (owner.handler != null) {
				owner.handler.sendEmptyMessage(4);
			}
			owner.curRotation += 30;
		}
	}
}
