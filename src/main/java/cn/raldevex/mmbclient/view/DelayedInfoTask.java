/*
 * Reports the shake dialog's current result when run, passing its type and code to
 * ClientUtils.executeRequest, and does nothing if no result is set.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.util.ClientUtils;

class DelayedInfoTask implements Runnable {
	final ShakeDialog dialog;
	
	DelayedInfoTask(ShakeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		if (null != dialog.shakeInfo) {
			int statType = dialog.shakeInfo.type;
			int id = dialog.shakeInfo.code;
			ClientUtils.executeRequest(dialog.activity, statType, id);
		}
    }
}
