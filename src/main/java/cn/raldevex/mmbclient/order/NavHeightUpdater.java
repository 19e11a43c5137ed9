package cn.raldevex.mmbclient.order;

import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.config.AppState;

/**
 * Sizes headerLayout from the navigation bar's position; layout values are only read, so nothing happens
 * while the navigation bar is null.
 */
class NavHeightUpdater implements Runnable {
    final HomeFragment fragment;

    NavHeightUpdater(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        if (fragment.navigationBarView != null) {
            int offsetVal = (AppState.screenHeight - AppState.statusBarHeight) - fragment.navigationBarView.getTop() - fragment.navigationBarView.getHeight();
            if (fragment.headerLayout != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.headerLayout.getLayoutParams();
                if (layoutParams != null) {
                    // offsetVal is (screenHeight - statusBarHeight) minus the anchor's bottom, so
                    // this equals that bottom edge: top 40, height 60 gives 100.
                    layoutParams.height = (AppState.screenHeight - AppState.statusBarHeight) - offsetVal;
                }
            }
        }
    }
}
