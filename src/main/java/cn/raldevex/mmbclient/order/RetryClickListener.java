package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 *点击重试按钮
 */
class RetryClickListener implements View.OnClickListener {
    final ColumnListFragment owner;

    RetryClickListener(ColumnListFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until the list view has been created.
        if (owner.listView != null) {
            owner.listView.retryLoad();
        }
    }
}
