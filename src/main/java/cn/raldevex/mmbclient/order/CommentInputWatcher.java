package cn.raldevex.mmbclient.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the comment-code clear button while the field holds text and hides it when empty.
 */
class CommentInputWatcher implements TextWatcher {

	final CommentCodeFragment fragment;

	CommentInputWatcher(CommentCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.clearCommentButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
