/*
 * Opens the item view's picture dialog for the local path captured when this thumbnail was
 * created.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class PicClickListener implements View.OnClickListener {

	final CommentItemView view;
	final String path;
	
	PicClickListener(CommentItemView view, String path) {
		this.view = view;
		this.path = path;
	}
	
	@Override
	public void onClick(View v) {
		view.showUploadDialog(path);
	}
}
