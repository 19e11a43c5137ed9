package cn.raldevex.mmbclient.order;

import android.widget.ListView;

import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshBase;
import cn.raldevex.mmbclient.view.pulltorefresh.State;
import cn.raldevex.mmbclient.view.pulltorefresh.w;

class PullRefreshListener7 implements w<ListView> {
    final UserCenterFragment owner;

    PullRefreshListener7(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(PullToRefreshBase<ListView> view) {
        if (owner.listView != null) {
            owner.listView.state = State.REFRESHING;
        }
        owner.refreshUserState();
    }

    @Override
    public void b(PullToRefreshBase<ListView> view) {
    }
}
