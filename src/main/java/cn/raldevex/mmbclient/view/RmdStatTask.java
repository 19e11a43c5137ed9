/*
 * Reports a recommend item's type and id to ClientUtils.executeRequest when run, and does nothing
 * when the item has no data.
 */
package cn.raldevex.mmbclient.view;

import cn.raldevex.mmbclient.util.ClientUtils;

class RmdStatTask implements Runnable {
	final ShakeRmdView rmdView;
	
	RmdStatTask(ShakeRmdView rmdView) {
		this.rmdView = rmdView;
	}
	
	@Override
	public void run() {
		if (null != rmdView.data) {
			int statType = rmdView.data.type;
			int id = rmdView.data.id;
			ClientUtils.executeRequest(rmdView.context, statType, id);
		}
	}
}
