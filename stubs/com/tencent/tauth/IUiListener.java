// Stand-in for the QQ Connect SDK (sign-in): its UI listener (cancel, error, complete).
package com.tencent.tauth;

public interface IUiListener {
	/** cancelled */
	void onCancel();

	/** error */
	void onError(UiError error);

	/** complete */
	void onComplete(Object response);
}
