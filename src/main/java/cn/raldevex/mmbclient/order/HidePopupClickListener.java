/*
 * Click handler on the popup's background that hides the popup, so a tap outside the camera,
 * gallery and cancel buttons closes it without starting either image source.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

class HidePopupClickListener implements android.view.View.OnClickListener {
    final OrderCommentFragment page;

    HidePopupClickListener(OrderCommentFragment page) {
        this.page = page;
    }
    @Override
    public void onClick(View v) {
        if (page.popupLayout != null) {
            // 点击后隐藏popupLayout，取消对应的操作
            page.popupLayout.setVisibility(View.GONE);
        }
    }
}
