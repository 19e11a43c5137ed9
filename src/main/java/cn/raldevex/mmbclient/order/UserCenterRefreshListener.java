/*
 * Pull-to-refresh listener for the user center list. A pull down marks the list as refreshing and
 * reloads user state, while a pull up is ignored.
 */
package cn.raldevex.mmbclient.order;

import android.widget.ListView;

import cn.raldevex.mmbclient.view.pulltorefresh.OnRefreshListener2;
import cn.raldevex.mmbclient.view.pulltorefresh.PullToRefreshBase;
import cn.raldevex.mmbclient.view.pulltorefresh.RefreshState;

class UserCenterRefreshListener implements OnRefreshListener2<ListView> {
    final UserCenterFragment owner;

    UserCenterRefreshListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
        // The state is set only when the list exists, but the reload runs either way.
        if (owner.listView != null) {
            owner.listView.state = RefreshState.REFRESHING;
        }
        owner.refreshUserState();
    }

    /**
     * Left empty, so pulling from the end starts no load.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
    }
}
