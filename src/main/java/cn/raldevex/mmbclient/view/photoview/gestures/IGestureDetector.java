/*
 * Contract for the detectors: set a listener, feed in touch events, and ask whether scaling is
 * underway.
 */
package cn.raldevex.mmbclient.view.photoview.gestures;

import android.view.MotionEvent;

//该接口由PinchGestureDetector 和 CupcakeGestureDetector 实现.
public interface IGestureDetector {

    boolean isInProgress();
    
    void setOnGestureListener(GestureListener listener);
    
    boolean onTouchEvent(MotionEvent ev);

}
