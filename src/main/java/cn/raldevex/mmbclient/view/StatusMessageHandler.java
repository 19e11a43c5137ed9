/*
 * Handler tied to an ApprovalDialog that shows its network-error state for a message whose what is
 * 1 and ignores all other messages.
 */
package cn.raldevex.mmbclient.view;

import android.os.Handler;
import android.os.Message;

class StatusMessageHandler extends Handler {
		final ApprovalDialog dialog;

		StatusMessageHandler(ApprovalDialog dialog) {
			super();
			this.dialog = dialog;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if ((msg == null) || (msg.what != 1))
				return;
			this.dialog.showNetworkError();
		}
	}
