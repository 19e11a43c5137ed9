/*
 * Scroll-to-top button: scrolls the home scroll view back to the top and hides the button's own
 * layout.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class ScrollTopClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ScrollTopClickListener(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.scrollView.smoothScrollTo(0, 0);
        fragment.clickLayout.setVisibility(View.INVISIBLE);
    }
}
