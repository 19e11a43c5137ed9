/*
 * Timer task that, on each run, sends an empty message to the adapter's handler.
 */
package cn.raldevex.mmbclient.adapter;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
	final FlashSaleAdapter controller;

	RefreshTask(final FlashSaleAdapter controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.handler.obtainMessage().sendToTarget();
	}
}
