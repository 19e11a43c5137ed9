/*
 * Runnable that SaveImageThread posts after a successful gallery write; it shows a toast with the
 * viewer fragment's context on the UI thread.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;

final class SaveSuccessToast implements Runnable {
	final SaveImageThread saveThread;

	SaveSuccessToast(SaveImageThread saveImageThread) {
		saveThread = saveImageThread;
	}

	@Override
	public void run() {
		ClientUtils.showToast(saveThread.fragment.context,
				"\u56fe\u7247\u4fdd\u5b58\u5230\u76f8\u518c\u6210\u529f");
	}
}
