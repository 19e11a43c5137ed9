package cn.raldevex.mmbclient.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the phone clear button while the field holds text and hides it when empty.
 */
class PhoneInputWatcher implements TextWatcher {

	final CommentCodeFragment fragment;

	PhoneInputWatcher(CommentCodeFragment fragment) {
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
		fragment.clearPhoneButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
