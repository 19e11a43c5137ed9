/*
 * Ends the splash pages on a leftward drag: the down position is stored on the activity and
 * compared with each move.
 */
package cn.raldevex.mmbclient;

import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {
    final SplashPageActivity activity;

    SwipeTouchListener(SplashPageActivity a) {
        this.activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            activity.downX = event.getRawX();
            break;
        case MotionEvent.ACTION_MOVE:
            float upX = event.getRawX();
            // A move more than 10 pixels left of the down point, for example from 300 to 285,
            // navigates, and does so again on every later move; returning false still lets the
            // pager handle the touch.
            if (upX - activity.downX < -10) {
                activity.viewPagerFinished = true;
                activity.dealGo2MainOrAD();
            }
            break;
        case MotionEvent.ACTION_UP:
            break;
        }
        return false;
    }
}
