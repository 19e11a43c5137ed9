/*
 * Click handler for the comment summary area of FuncCommTotalView. It reports the click with the
 * container's tag when one is set, then opens the comment page only when the first summary item
 * exists and has a positive ratingCount, passing that item's total.
 */
package cn.raldevex.mmbclient.functionview;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;

/**
 * 评论汇总区域点击监听器，评论数大于0时跳转评论页面
 */
class CommTotalClickListener implements View.OnClickListener {
    final FuncCommTotalView view;

    CommTotalClickListener(FuncCommTotalView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to String, so the container's tag must be a String or null.
        if (v != null && !TextUtils.isEmpty((String) this.view.container.getTag())) {
            ClientUtils.trackClick(view.context, (String) this.view.container.getTag());
        }
        if (view.summary != null && view.summary.items != null
                && view.summary.items.size() > 0 && view.summary.items.get(0) != null
                && view.summary.items.get(0).ratingCount > 0) {
            // 评论总数大于 0，跳转评论页面
            PageNavigator.openComment((BaseActivity) view.getContext(), view.summary.items.get(0).total);
        }
    }
}
