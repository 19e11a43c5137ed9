/*
 * Handles taps on a TextItemView's text. It first sets the clicked view's tag to the item data, so
 * openTagLink receives the same data as a tap on the row.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class TagClickListener implements View.OnClickListener {
    final TextItemView itemView;

    TagClickListener(TextItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        view.setTag(this.itemView.info);
        HomeViewUtil.openTagLink(view, 2,
                (FragmentActivity) itemView.context);
    }
}
