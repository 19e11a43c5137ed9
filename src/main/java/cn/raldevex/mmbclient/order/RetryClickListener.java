/*
 * Retry button handler for three fragment types; each constructor sets exactly one target and
 * leaves the others null. onClick checks the LimitGrabFragment first, then the OrderListFragment.
 * Otherwise it falls back to the ColumnListFragment, whose list is asked to retry.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

/**
 *点击重试按钮
 */
class RetryClickListener implements View.OnClickListener {
    final ColumnListFragment owner;
    private final LimitGrabFragment fragment;
    private final OrderListFragment orderList;

    RetryClickListener(ColumnListFragment f) {
        owner = f;
        fragment = null;
        orderList = null;
    }

    RetryClickListener(LimitGrabFragment fragment) {
        owner = null;
        this.fragment = fragment;
        orderList = null;
    }

    RetryClickListener(OrderListFragment orderList) {
        owner = null;
        fragment = null;
        this.orderList = orderList;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            /**
             * Retries from page 0 with the current order and filters.
             */
            // 重新获取
            fragment.reloadPage(fragment.orderCode);
            return;
        }
        if (orderList != null) {
            // Hides the error view and reloads from page 0.
            orderList.showNetworkError(false);
            orderList.pageCount = 0;
            orderList.refresh2();
            return;
        }
        // Reached only when built with a ColumnListFragment; if the list is missing, the click
        // does nothing.
        if (owner.listView != null) {
            owner.listView.retryLoad();
        }
    }
}
