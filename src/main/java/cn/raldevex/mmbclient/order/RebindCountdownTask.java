/*
 * Runs the resend countdown. Each run lowers the fragment's countdownSeconds and posts 1 to
 * redraw, or, on reaching zero, cancels itself and posts 0.
 */
package cn.raldevex.mmbclient.order;

import java.util.TimerTask;

/**
 * 倒数
 */
class RebindCountdownTask extends TimerTask {
	private final ReBindPhoneFragment owner;

	RebindCountdownTask(ReBindPhoneFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.countdownSeconds--;
		if (owner.countdownSeconds == 0) {
			this.cancel();
			owner.countdownHandler.sendEmptyMessage(0);
		}
		else
			owner.countdownHandler.sendEmptyMessage(1);
	}
}
