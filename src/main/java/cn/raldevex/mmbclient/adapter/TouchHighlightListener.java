/*
 * Sets a highlight background on touch down and move, and opaque white (-1) on up or any other
 * action.
 */
package cn.raldevex.mmbclient.adapter;

import android.view.MotionEvent;
import android.view.View;

class TouchHighlightListener implements View.OnTouchListener {
    TouchHighlightListener() {
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case 0:
            view.setBackgroundColor(0xffe5e5e5);
            break;

        case 2:
            view.setBackgroundColor(0xffe5e5e5);
            break;

        case 1:
            view.setBackgroundColor(-1);
            break;

        default:
            view.setBackgroundColor(-1);
            break;
        }
        // Returning false lets the view still handle the event, so clicks still fire.
        return false;
    }
}
