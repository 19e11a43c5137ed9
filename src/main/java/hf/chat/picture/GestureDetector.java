/*
 * Contract for gesture recognizers that take touch events and report to an OnGestureListener.
 */
package hf.chat.picture;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
