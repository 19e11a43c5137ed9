/*
 * When the attached view is clicked, runs the fragment's verifyCode; VerifyCodeFragment attaches
 * it to its submit button.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class ResendClickListener implements View.OnClickListener {

    final VerifyCodeFragment fragment;

    ResendClickListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.verifyCode();
    }
}
