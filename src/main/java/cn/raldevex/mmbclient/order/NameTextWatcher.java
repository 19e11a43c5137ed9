package cn.raldevex.mmbclient.order;

/**
 * Shows the name clear button while the field holds text and hides it when empty.
 */
class NameTextWatcher extends CodeTextWatcher {

	NameTextWatcher(ReceiverInfoFragment fragment) {
		super(fragment.clearNameButton);
	}
}
