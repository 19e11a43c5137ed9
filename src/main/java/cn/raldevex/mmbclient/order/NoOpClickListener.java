/*
 * Click listener that does nothing with the tap. Attaching it makes a view absorb clicks without
 * any effect.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final EarlyGrabFragment fragment;

    NoOpClickListener(EarlyGrabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Intentionally empty
    }
}
