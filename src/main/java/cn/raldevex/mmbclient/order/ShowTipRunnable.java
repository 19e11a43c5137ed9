/*
 * When run, repeats the visible-item pass for the home fragment's activity and viewList; it keeps
 * no state.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.HomeViewUtil;

class ShowTipRunnable implements Runnable {
    final HomeFragment fragment;

    ShowTipRunnable(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        HomeViewUtil.runVisibleItems(fragment.getActivity(), fragment.viewList);
    }
}
