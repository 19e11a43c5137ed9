/*
 * Rewrites the feedback fragment's count label after every edit. The two earlier TextWatcher
 * callbacks do nothing.
 */
package cn.raldevex.mmbclient.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the feedback page's "n / 300字" counter equal to the typed length.
 */
class ContentTextWatcher implements TextWatcher {

	final FeedbackFragment fragment;

	ContentTextWatcher(FeedbackFragment fragment) {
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
		if (fragment.countText != null) {
			// Skipped while countText is null. Twelve typed characters give "12" followed by
			// countSuffix.
			fragment.countText.setText(s.length() + fragment.countSuffix);
		}
	}
}
