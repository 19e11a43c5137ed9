package cn.raldevex.mmbclient.view;

/**
 * Callback interface for the confirm button of {@link CommentImgDelDialog}.
 */
public interface OnImageDeleteListener {

	/**
	 * The callback when the confirm button is pressed.
	 * @param content The content given to the dialog.
	 * @param degree  The current value of the dialog's degree field.
	 * @param path  The current path of image.
	 */
	public void onConfirm(StringBuffer content, int degree, String path);

}
