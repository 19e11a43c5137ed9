/*
 * Each run calls HomeViewUtil.runVisibleItems with the owning ColumnListFragment's activity and
 * headerViews, read at run time rather than at construction.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.HomeViewUtil;

/**
 * 图片加载任务
 */
class ImageReloadRunnable implements Runnable {
    final ColumnListFragment owner;

    ImageReloadRunnable(ColumnListFragment f) {
        owner = f;
    }

    @Override
    public void run() {
        HomeViewUtil.runVisibleItems(owner.getActivity(), owner.headerViews);
    }
}
