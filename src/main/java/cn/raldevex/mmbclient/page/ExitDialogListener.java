/*
 * Callback for the two-button exit dialog. Both choices dismiss the dialog and finish the
 * activity. The right choice first saves the comment when the current page is an
 * OrderCommentFragment.
 */
package cn.raldevex.mmbclient.page;

import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.order.OrderCommentFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.ChoiceActionListener;
import cn.raldevex.mmbclient.view.TwoButtonDialog;

class ExitDialogListener implements ChoiceActionListener {
	final BaseActivity activity;
	final TwoButtonDialog dialog;

	ExitDialogListener(BaseActivity activity, TwoButtonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onRightChosen() {
		dialog.dismiss();
		MenuFragment currentMenuFragment = ClientUtils.getCurrentPage();
		if (currentMenuFragment != null && currentMenuFragment instanceof OrderCommentFragment) {
			((OrderCommentFragment) currentMenuFragment).saveComment();
		}
		// finish runs after saveComment, so the comment is saved before the activity is torn down.
		activity.finish();
	}

	public void onLeftChosen() {
		dialog.dismiss();
		activity.finish();
	}
}
