/*
 * Connects the rating header's confirm action to OrderCommentFragment.submitComment, which
 * validates and posts the comments.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.view.EvaluateSubmitListener;

class OrderRefreshListener implements EvaluateSubmitListener {
    final OrderCommentFragment page;

    OrderRefreshListener(OrderCommentFragment page) {
        this.page = page;
    }

    @Override
    public void onConfirm() {
        page.submitComment();
    }
}
