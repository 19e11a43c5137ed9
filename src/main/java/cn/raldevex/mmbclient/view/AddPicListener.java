/*
 * Forwards a tap on the add-picture button to the item view's fireItemClick callback.
 */
package cn.raldevex.mmbclient.view;

import android.view.View;

class AddPicListener implements View.OnClickListener {
	
	final CommentItemView view;
	
	AddPicListener(CommentItemView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		view.fireItemClick();
	}
}
