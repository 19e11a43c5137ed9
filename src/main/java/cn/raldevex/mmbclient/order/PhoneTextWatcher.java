package cn.raldevex.mmbclient.order;

/**
 * Shows the phone clear button while the field holds text and hides it when empty.
 */
class PhoneTextWatcher extends CodeTextWatcher {

	PhoneTextWatcher(ReceiverInfoFragment fragment) {
		super(fragment.clearPhoneButton);
	}
}
