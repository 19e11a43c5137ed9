/*
 * When run, calls HomeViewUtil.runVisibleItems with the home fragment's activity and viewList; it
 * holds no state of its own.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.HomeViewUtil;

class DelayedTipRunnable implements Runnable {
    final HomeFragment fragment;

    DelayedTipRunnable(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        HomeViewUtil.runVisibleItems(fragment.getActivity(), fragment.viewList);
    }
}
