/*
 * Forwards the scale factor and focus point of each pinch step from the platform detector to the
 * detector's GestureListener.
 */
package cn.raldevex.mmbclient.view.photoview.gestures;

import android.view.ScaleGestureDetector;

class PinchScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final PinchGestureDetector outer;

    PinchScaleListener(PinchGestureDetector outer) {
        this.outer = outer;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();

        // 忽略NaN或无穷大的缩放值
        if (Float.isNaN(scale) || Float.isInfinite(scale))
            return false;

        outer.listener.onScale(scale, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the platform detector go on to deliver onScale calls.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
