/*
 * Dialog callback for the home fragment. Confirm sets hasData and re-evaluates the scroll-to-top
 * button against the current scroll position. Dismiss reruns the visible-item pass and then clears
 * hasData. Cancel does nothing.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.HomeViewUtil;
import cn.raldevex.mmbclient.view.DialogCallback;

class ScrollStateListener implements DialogCallback {
    final HomeFragment fragment;

    ScrollStateListener(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onConfirm() {
        fragment.hasData = true;
        // When scrollView is null, the button is left as it is, but hasData is still set.
        if (fragment.scrollView != null) {
            // The button shows only at or beyond screenHeight of scroll; anything less hides it.
            if (fragment.scrollView.getScrollY() >= AppState.screenHeight) {
                if (fragment.clickLayout != null) {
                    fragment.clickLayout.setVisibility(View.VISIBLE);
                }
            } else if (fragment.clickLayout != null) {
                fragment.clickLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
        HomeViewUtil.runVisibleItems(fragment.getActivity(), fragment.viewList);
        fragment.hasData = false;
    }
}
