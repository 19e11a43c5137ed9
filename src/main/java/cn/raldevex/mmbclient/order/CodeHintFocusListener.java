/*
 * Hides an EditText's hint while it has focus and restores it when focus leaves, using the view's
 * own tag to hold the hint.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;
import android.widget.EditText;

class CodeHintFocusListener implements View.OnFocusChangeListener {

    final VerifyCodeFragment fragment;

    CodeHintFocusListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // Keep the hint in the tag while focused and restore it on blur
        try {
            EditText editText = (EditText) view;
            // If focus is lost before it was ever gained, getTag() returns null and the empty
            // catch swallows the exception, so the hint is left unchanged.
            if (!focused) {
                editText.setHint(editText.getTag().toString());
            } else {
                editText.setTag(editText.getHint().toString());
                editText.setHint("");
            }
        } catch (Exception e) {
        }
    }
}
