package cn.raldevex.mmbclient.order;

/**
 * Shows the comment-code clear button while the field holds text and hides it when empty.
 */
class CommentInputWatcher extends CodeTextWatcher {

	CommentInputWatcher(CommentCodeFragment fragment) {
		super(fragment.clearCommentButton);
	}
}
