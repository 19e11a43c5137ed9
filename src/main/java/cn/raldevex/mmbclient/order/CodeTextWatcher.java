package cn.raldevex.mmbclient.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the code clear button (or the clear button a subclass hands in) while the field holds text
 * and hides it when empty.
 */
class CodeTextWatcher implements TextWatcher {

	final View clearButton;

	CodeTextWatcher(VerifyCodeFragment fragment) {
		this(fragment.clearCodeButton);
	}

	CodeTextWatcher(View clearButton) {
		this.clearButton = clearButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
