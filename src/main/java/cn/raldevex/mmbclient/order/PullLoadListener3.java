package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.pulltorefresh.ab;
import cn.raldevex.mmbclient.view.pulltorefresh.z;

/**
 * Acts only when the last pull ended with a load error.
 */
class PullLoadListener3 implements z {
    final GrabListFragment owner;

    PullLoadListener3(GrabListFragment owner) {
      this.owner = owner;
    }

    @Override
    public void a() {
      // When online, the list is put back into the refreshing state and retried. When offline, the
      // retry goes through onLoadMoreRequested instead.
      if (ClientUtils.isNetworkConnected(owner.activity)) {
        if (owner.listView.getLoadErrorWhenPull()) {
          owner.listView.b(false);
          owner.listView.a = ab.REFRESHING; // 更改刷新状态
          owner.listView.a(true);// 主动点击加载更多以去处理加载失败
        }
      } else {
        if (owner.listView.getLoadErrorWhenPull()) {
          owner.listView.b(false);
          owner.onLoadMoreRequested();
        }
      }
    }
  }
