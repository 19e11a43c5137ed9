/*
 * Retry handler for the network-error view: with a connection it reruns loadOrder, otherwise it
 * only shows the network-unavailable toast and leaves the error view as it is.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;

class OrderCommentRetryClickListener implements android.view.View.OnClickListener {
    final OrderCommentFragment page;

    OrderCommentRetryClickListener(OrderCommentFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (ClientUtils.isNetworkConnected(page.context)) {
            page.loadOrder();
        } else {
            ClientUtils.showToast(
                    page.context,
                    page.context.getResources().getString(
                            R.string.network_is_not_available));
        }
    }
}
