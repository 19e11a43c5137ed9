/*
 * Runnable that passes the ColumnListFragment's activity and headerViews to
 * HomeViewUtil.runVisibleItems each time it runs.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.HomeViewUtil;

/**
 * 加载可见项封面图片
 */
class ImageLoadRunnable implements Runnable {
    final ColumnListFragment owner;

    ImageLoadRunnable(ColumnListFragment f) {
        owner = f;
    }

    @Override
    public void run() {
        HomeViewUtil.runVisibleItems(owner.getActivity(), owner.headerViews);
    }
}
