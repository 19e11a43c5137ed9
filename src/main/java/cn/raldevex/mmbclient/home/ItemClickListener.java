/*
 * Handles taps on a TextItemView row by passing the row, whose tag holds the item data, to
 * HomeViewUtil.openTagLink with argument 2. The context must be a FragmentActivity.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class ItemClickListener implements View.OnClickListener {
    final TextItemView itemView;

    ItemClickListener(TextItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        HomeViewUtil.openTagLink(view, 2,
                (FragmentActivity) itemView.context);
    }
}
