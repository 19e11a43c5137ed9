/*
 * Scrolls the owner's scroll view to its measured height plus a scaleHeight(500) offset, a target
 * past the end of its content.
 */
package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.util.ClientUtils;

/**
 * Scrolls the form past its measured height.
 */
class ScrollDownRunnable implements Runnable {

    final ProfileEditFragment owner;

    ScrollDownRunnable(ProfileEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Read when run, not when built; before a measure pass the height is 0, and only the
        // offset is used.
        int scrollHeight = owner.scrollView.getMeasuredHeight();
        int extraSpace = ClientUtils.scaleHeight(500);
        owner.scrollView.scrollTo(0, scrollHeight + extraSpace);
    }
}
