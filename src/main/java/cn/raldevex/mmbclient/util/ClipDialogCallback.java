/*
 * Receives the server reply to a clipboard lookup. Only on success with non-empty text does it
 * show an ApprovalDialog, record the clip text, parse the reply into a ClipBoardVO and let
 * ClipboardUtils fill the dialog.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;

import cn.raldevex.mmbclient.view.ApprovalDialog;
import cn.raldevex.mmbclient.model.ClipBoardVO;

final class ClipDialogCallback implements InputStreamCallback {

	final Context context;
	final String clipText;

	ClipDialogCallback(Context context, String clipText) {
		this.context = context;
		this.clipText = clipText;
	}

	@Override
	public void onGetInputStreamComplete(String text, int streamState) {

		LogUtil.logWarn("showClipDialog=3=>" + text + "    ==   "
				+ String.valueOf(streamState));
		if (streamState != HttpRequestTask.STATE_SUCCESS
				|| DisplayTextUtils.isNullOrEmpty(text)) {
			return;
		}
		// The dialog is shown before parsing. If saving, parsing or filling throws, the dialog is
		// dismissed again.
		final ApprovalDialog approval = new ApprovalDialog(context);
		approval.show();

		ClipBoardVO data = null;
		// parse the text
		try {
			// Saving the clip first means checkClipboard treats this same clip as already seen
			// next time.
			ClipboardUtils.saveClip(context,clipText);
			data = JsonParser.parseActivityBanner(text);
			ClipboardUtils.showProductDialog(approval, context, data);
		} catch (Exception e) {
			e.printStackTrace();
			if (approval != null) {
				approval.dismiss();
			}
		}
	}
}
