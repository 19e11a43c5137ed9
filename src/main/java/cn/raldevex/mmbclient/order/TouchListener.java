/*
 * Passes each intercepted touch event to the list fragment's handleTouch and returns its result
 * unchanged.
 */
package cn.raldevex.mmbclient.order;

import android.view.MotionEvent;

class TouchListener implements cn.raldevex.mmbclient.page.TouchInterceptor {

    final ListPageFragment owner;

    TouchListener(ListPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouchIntercept(MotionEvent event) {
        return owner.handleTouch(event);
    }
}
