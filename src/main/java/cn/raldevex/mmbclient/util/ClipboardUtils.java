/*
 * Detects new clipboard content and offers a product dialog for it. checkClipboard reads the clip,
 * skips it when it matches the last one saved in the "clipboard" preferences, and classifies it. A
 * command text or a product URL, with the network up, goes to showClipDialog, which sends a
 * lookup. The reply flows through ClipDialogCallback to showProductDialog, and ClipDialogAction
 * handles the user's choice.
 */
package cn.raldevex.mmbclient.util;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.ClipboardManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.raldevex.mmbclient.view.ApprovalDialog;
import cn.raldevex.mmbclient.model.ClipBoardVO;

public class ClipboardUtils {


	/**
	 * Returns the last handled clip, or "" for a null context or when nothing has been saved.
	 */
	private static String readSavedClip(Context context) {
		 if(context != null){
			 SharedPreferences share = context.getSharedPreferences("clipboard", Context.MODE_PRIVATE);
			 String clipKey = share.getString("clipKey", "");
			 return clipKey;
		 }
		return "";
	}

	/**
	 * Uses the legacy text clipboard below API 11 and the first item of the primary clip
	 * otherwise. Any exception, such as one from an item that holds no text, is logged and "" is
	 * returned.
	 */
	private static String readClipboard(Context context) {
		String clipStr = "";
		try {
			if (Build.VERSION.SDK_INT < 11) {
				ClipboardManager clipboard = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);

				if (clipboard.hasText()) {
					ClipboardManager cm = (ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipStr = cm.getText().toString();
				}// end if
			} else {
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);

				if (clipboard.hasPrimaryClip()) {
					ClipData clipData = null;
					android.content.ClipboardManager cm = (android.content.ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipData = cm.getPrimaryClip();

					clipStr = clipData.getItemAt(0).getText().toString();
				}
			}// end else
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clipStr;
	}

	private static boolean isProductUrl(String content) {
		if (DisplayTextUtils.isNullOrEmpty(content))
			return false;

		String p = "http://[a-zA-Z0-9./]+/product/id_[0-9]+.htm";
		Pattern pattern = Pattern.compile(p);
		Matcher matcher = pattern.matcher(content);
		// matches() requires the whole string to fit the pattern, so a URL with any surrounding
		// text gives false.
		boolean rs = matcher.matches();
		return rs;
	}
	
	// 1: command text, 2: product url, 3: anything else
	private static int classifyClip(Context context, String newClip) {

		// The command check runs first and needs both the marker and a "$"; a text meeting both is
		// type 1 even if it also contains a URL.
		if (newClip.contains("#买卖宝口令#") && newClip.contains("$")) {
			return 1;
		} else if (isProductUrl(newClip)) {
			return 2;
		}
		return 3;
	}

	public static void checkClipboard(Context context) {

		String newClip = readClipboard(context);
		String savedClip = readSavedClip(context);
		LogUtil.logWarn("showClipDialog=1=>" + newClip + "    ==   "
				+ savedClip);
		// Stops when the clip is empty, no saved value can be read, or the clip equals the saved
		// one. Only types 1 and 2 go on, and only with a connected network.
		if (!DisplayTextUtils.isNotEmpty(newClip) || savedClip == null
				|| newClip.equals(savedClip)) {
			LogUtil.logWarn("showClipDialog=2=>" + newClip + "    "
					+ savedClip);
			return;
		}
		int type = classifyClip(context, newClip);
		if ((type == 1 || type == 2)
				&& ClientUtils.isNetworkConnected(context)) {
			showClipDialog(type, newClip, context);
		}
	}

	private static void showClipDialog(final int type,
			final String clipText, final Context context) {

		if (context == null)
			return;

		HttpRequestTask task = new HttpRequestTask(context, null);
		String content = extractClipContent(type, clipText);
		LogUtil.logWarn("showClipDialog=4=>" + String.valueOf(type) + "==="
				+ content);
		// The request is sent only when extraction leaves non-empty content.
		if (DisplayTextUtils.isNotEmpty(content)) {
			String url = ServerUrls.getClipUrl(type, content,
					ClientUtils.getNetworkType(context));
			task.execute(new String[] { url });
		}
		task.setListener(new ClipDialogCallback(context, clipText));
	}

	/**
	 * For type 1, returns the text between the first and last "$": "x$abc$y" gives "abc". With a
	 * single "$", as in "a$b", substring(2, 1) throws and the result is "". Other types return the
	 * content unchanged.
	 */
	private static String extractClipContent(int type, String content) {

		if (type == 1) {
			if (content.contains("#买卖宝口令#") && content.contains("$")) {

				try {
					content = content.substring(content.indexOf("$") + 1,
							content.lastIndexOf("$"));
				} catch (Exception e) {
					content = "";
					e.printStackTrace();
				}
			}
		}
		return content;

	}

	static void showProductDialog(final ApprovalDialog dialog,
			final Context context, ClipBoardVO data) {

		// With null data or a null dialog nothing is filled and no listener is attached.
		if (data != null && dialog != null) {
			dialog.showApproval(data);

			dialog.setListener(new ClipDialogAction(data, context, dialog));
		}
	}

	// Reports the opened clipboard product to the server
	static void sendClipUrl(String url, Context context) {

		// The task is created either way, but a request is sent only for a non-null context and a
		// non-empty id; no listener is attached.
		HttpRequestTask task = new HttpRequestTask(context, null);

		if (context != null && DisplayTextUtils.isNotEmpty(url)) {
			task.execute(new String[] { ServerUrls.getFeedbackClipUrl(url,
					ClientUtils.getNetworkType(context)) });
		}
	}

	/**
	 * Overwrites the saved clip with a synchronous commit; a null context does nothing.
	 */
	static void saveClip(Context context, String clipText) {
		if(context != null){
			SharedPreferences share = context.getSharedPreferences("clipboard", Context.MODE_PRIVATE);
			Editor editor = share.edit();
			editor.putString("clipKey", clipText);
			editor.commit();
		}
	}
}
