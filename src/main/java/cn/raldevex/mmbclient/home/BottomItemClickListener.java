/*
 * Click handler for bottom-stack pictures: passes the clicked view, tagged with its item, to
 * HomeViewUtil.openTagLink with argument 1. owner.context must be a FragmentActivity or the cast
 * throws.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import com.raldevex.android.support.v4.app.FragmentActivity;

import cn.raldevex.mmbclient.util.HomeViewUtil;

class BottomItemClickListener implements View.OnClickListener {
    final ProductSectionView owner;

    BottomItemClickListener(ProductSectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        HomeViewUtil.openTagLink(view, 1,
            (FragmentActivity) owner.context);
    }
}
