/*
 * Clears the fragment's comment-code input when the attached view is clicked.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class ClearCommentClickListener implements View.OnClickListener {

	final CommentCodeFragment fragment;
	
	ClearCommentClickListener(CommentCodeFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.commentInput.setText("");
	}

}
