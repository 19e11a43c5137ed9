/*
 * Dispatches clicks on the order action buttons of an OrderDetailFragment by comparing the view's
 * tag with four fixed labels. Three labels open a page through PageNavigator for the fragment's
 * orderId, and the cancel label asks the fragment to show its cancel dialog. A tag that is null,
 * empty or any other text makes the click do nothing.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.UserSessionUtils;

class OrderActionClickListener implements View.OnClickListener {

    final OrderDetailFragment fragment;

    OrderActionClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String text = (String) view.getTag();
        if (!TextUtils.isEmpty(text)) {
            if (text.equals("查看物流")) {
                // AppState.logisticsClickState acts as a one-shot latch: it is set to 1 before the
                // tracking page opens, so repeated taps open that page only once.
                // VerifyCodeFragment sets it back to 0 when it creates its view.
                if (AppState.logisticsClickState == 0) {
                    AppState.logisticsClickState = 1;
                    PageNavigator.openOrderTrans(fragment.orderId,
                            (FragmentActivity) fragment.context,
                            false, false, fragment.userPhone);
                }
            } else if (text.equals("评论晒单")) {
                // The hasNewOpu result chooses between the add-comment page and the comment-check
                // page for the same order.
                if (UserSessionUtils.hasNewOpu(fragment.context)) {
                    PageNavigator.openOrderAddComment(fragment.orderId,
                            (FragmentActivity) fragment.context,
                            false, false);
                } else {
                    PageNavigator.openOrderCommentCheck(
                            fragment.orderId,
                            (FragmentActivity) fragment.context, false);
                }
            } else if (text.equals("立即支付")) {
                // Payment opens a web page whose URL ServerUrls builds from the order id.
                PageNavigator.openWebPage(
                        (FragmentActivity) fragment.context,
                        ServerUrls.getZhichongPageUrl(fragment.orderId), false, false, false);
            } else if (text.equals("取消订单")) {
                // The cancel path shows a dialog and sends no request from here.
                fragment.showCancelDialog(fragment.orderId);
            }
        }
    }
}
