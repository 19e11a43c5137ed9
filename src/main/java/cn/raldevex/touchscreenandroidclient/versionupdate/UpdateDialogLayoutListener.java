/*
 * After each global layout, caps the message height at scaleHeight(1100) and sizes the scroll view
 * to it. It then sets the dialog body to that height plus the button height and margins.
 */
package cn.raldevex.touchscreenandroidclient.versionupdate;

import android.view.ViewTreeObserver;

import cn.raldevex.mmbclient.util.ClientUtils;

class UpdateDialogLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final UpdateDialog dialog;

	UpdateDialogLayoutListener(UpdateDialog updatedialog) {
		this.dialog = updatedialog;

	}

	public void onGlobalLayout() {
		// 限制消息区域高度，并按其调整对话框高度
		int msgHeight = this.dialog.messageView.getHeight();
		if (msgHeight > ClientUtils.scaleHeight(1100)) {
			msgHeight = ClientUtils.scaleHeight(1100);
		}

		// The 160 matches the scroll view's 60 + 40 margins plus the 60 bottom margin on the
		// button bar from initViews.
		int dalogHeight = msgHeight
				+ ClientUtils.scaleWidthRatio(384, 105)
				+ ClientUtils.scaleHeight(160);
		this.dialog.scrollView.getLayoutParams().height = msgHeight;
		this.dialog.contentLayout.getLayoutParams().height = dalogHeight;
	}
}
