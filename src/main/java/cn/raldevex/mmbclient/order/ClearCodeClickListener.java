/*
 * When the attached view is clicked, clears the verification code field of a VerifyCodeFragment by
 * setting its text to the empty string.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class ClearCodeClickListener implements View.OnClickListener {

    final VerifyCodeFragment fragment;

    ClearCodeClickListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.codeInput.setText("");
    }
}
