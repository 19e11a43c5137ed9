/*
 * Pull-to-refresh listener for GrabListFragment. Pulling down reloads the first page through
 * refreshData, and pulling up asks for the next page through onLoadMoreRequested.
 */
package cn.raldevex.mmbclient.order;

import android.widget.ListView;

import cn.raldevex.mmbclient.view.pulltorefresh.OnRefreshListener2;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshBase;

class GrabListRefreshListener implements
      OnRefreshListener2<ListView> {
    final GrabListFragment owner;

    GrabListRefreshListener(GrabListFragment owner) {
      this.owner = owner;
    }

    /** 重新加载第一页数据 **/
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
      owner.page = 0;
      // skipNextLoad makes loadPage hide the full-screen loader during the pull and makes
      // onLoadMore ignore one result.
      owner.skipNextLoad = true;
      owner.refreshData();
    }

    /** 加载下一页 **/
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      owner.onLoadMoreRequested();
    }
  }
