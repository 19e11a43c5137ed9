/*
 * Focuses the feedback field chosen by selectedField (1 phone, 2 captcha, 3 QQ; any other value
 * focuses none), then scrolls the form past its measured height plus scaleHeight(250).
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;

class ScrollToSelectedRunnable implements Runnable {
	final FeedbackFragment fragment;

	ScrollToSelectedRunnable(FeedbackFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		int measuredHeight = this.fragment.scrollView.getMeasuredHeight();
		if (this.fragment.selectedField == 1) {
			this.fragment.phoneEdit.setEditTextFocusState(true);
		} else if (this.fragment.selectedField == 2) {
			this.fragment.captchaEdit.setEditTextFocusState(true);
		} else if (this.fragment.selectedField == 3) {
			this.fragment.qqEdit.setEditTextFocusState(true);
		}

		// For example, a measured height of 800 and a scaled offset of 300 scroll to y 1100.
		int extraOffset = ClientUtils.scaleHeight(250);
		this.fragment.scrollView.scrollTo(0, measuredHeight + extraOffset);
	}
}
