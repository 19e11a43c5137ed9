/*
 * Forwards clicks on the submit button to the fragment's submit(), which validates the inputs and
 * sends the request.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

	final CommentCodeFragment fragment;

	SubmitClickListener(CommentCodeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		this.fragment.submit();
	}
}
