/*
 * Runs scale steps for a CustomCopyTextView: message 4 zooms in and 5 zooms out, each followed by
 * invalidate so the view redraws. Other codes are ignored, and the two codes match the
 * pendingMessage values set by CopyTextScaleListener.
 */
package cn.raldevex.mmbclient.view;

import android.os.Handler;
import android.os.Message;

/**
 * CopyTextHandler.java The internal handler class for scale animations.
 */
class CopyTextHandler extends Handler {

	final CustomCopyTextView view;

	CopyTextHandler(CustomCopyTextView target) {
		super();
		this.view = target;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			view.zoomIn();
			view.invalidate();
			break;
		case 5:
			view.zoomOut();
			view.invalidate();
			break;
		default:
			break;
		}
	}
}
