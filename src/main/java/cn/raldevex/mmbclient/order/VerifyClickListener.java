/*
 * Resend button handler: disables the button, starts the fragment's countdown, then asks the
 * fragment to send the code again.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class VerifyClickListener implements android.view.View.OnClickListener {

	final VerifyCodeFragment owner;

	VerifyClickListener(VerifyCodeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
		owner.resendButton.setEnabled(false);
		
		owner.startCountdown();
		
		owner.resendCode();
	}
	
}
