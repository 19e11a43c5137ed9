/*
 * Opens the link of a tapped ImageGroupView picture through HomeViewUtil.openTagLink with argument
 * 1. The owner's context must be a FragmentActivity or the cast throws.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class ImageClickListener implements View.OnClickListener {
    final ImageGroupView owner;

    ImageClickListener(ImageGroupView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        HomeViewUtil.openTagLink(view, 1,
                (FragmentActivity) owner.context);
    }
}
