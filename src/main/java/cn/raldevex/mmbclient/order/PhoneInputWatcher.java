package cn.raldevex.mmbclient.order;

/**
 * Shows the phone clear button while the field holds text and hides it when empty.
 */
class PhoneInputWatcher extends CodeTextWatcher {

	PhoneInputWatcher(CommentCodeFragment fragment) {
		super(fragment.clearPhoneButton);
	}
}
