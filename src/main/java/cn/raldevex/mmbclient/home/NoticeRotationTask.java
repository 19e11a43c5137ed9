/*
 * On each Timer run, sends the current tick to rotationHandler, which updates the text on its own
 * thread, then advances it.
 */
package cn.raldevex.mmbclient.home;

import java.util.TimerTask;

 class NoticeRotationTask
			extends
				TimerTask {
		final NoticeSwitcherView outer;

		NoticeRotationTask(NoticeSwitcherView noticeSwitcherView) {
			this.outer = noticeSwitcherView;
		}

		@Override
		public void run() {
			outer.rotationHandler.sendEmptyMessage(outer.tickCount);
			outer.tickCount++;
		}
	}
