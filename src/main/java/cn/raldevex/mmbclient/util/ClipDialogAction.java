/*
 * Handles the two buttons of the clipboard product dialog. The first button only closes the
 * dialog. The second reports the product id, closes the dialog and opens info.link as a page.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.view.ApprovalDialog;
import cn.raldevex.mmbclient.view.OptionSelectListener;
import cn.raldevex.mmbclient.model.ClipBoardVO;

final class ClipDialogAction implements OptionSelectListener {
	final ClipBoardVO info;
	final Context context;
	final ApprovalDialog dialog;

	ClipDialogAction(ClipBoardVO info, Context context, ApprovalDialog dialog) {
		this.info = info;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onSecondOptionSelected() {
		ClipboardUtils.sendClipUrl(info.productId, context);
		dialog.dismiss();
		// The cast requires the context to be a FragmentActivity; any other Context type throws
		// ClassCastException.
		PageNavigator.navigatePage(PageUrlUtil.parseUrl(info.link),
				(FragmentActivity) context, false, false, null);
	}


	@Override
	public void onFirstOptionSelected() {
		dialog.dismiss();
	}
}
