/*
 * Load-more listener for GrabListFragment that acts only when the list carries a load-error mark
 * from an earlier failed pull. When the network is connected, it clears the mark and sets the list
 * refreshing again. When offline, it clears the mark and calls onLoadMoreRequested.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.pulltorefresh.OnLoadMoreListener;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

class GrabListLoadMoreListener implements OnLoadMoreListener {
    final GrabListFragment owner;

    GrabListLoadMoreListener(GrabListFragment owner) {
      this.owner = owner;
    }

    @Override
    public void onLoadMore() {
      // Without a load-error mark neither branch does anything.
      if (ClientUtils.isNetworkConnected(owner.activity)) {
        if (owner.listView.getLoadErrorWhenPull()) {
          owner.listView.setLoadErrorWhenPull(false);
          owner.listView.state = RefreshState.REFRESHING; // 更改刷新状态
          owner.listView.onRefreshing(true);// 主动点击加载更多以去处理加载失败
        }
      } else {
        if (owner.listView.getLoadErrorWhenPull()) {
          owner.listView.setLoadErrorWhenPull(false);
          owner.onLoadMoreRequested();
        }
      }
    }
  }
