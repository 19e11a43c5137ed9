/*
 * Adds pinch-zoom recognition on top of the inherited touch handling by running an Android
 * ScaleGestureDetector over the same event stream. Each touch event goes to the scale detector
 * first and then to the superclass. Each pinch step reaches the shared mListener as a scale factor
 * plus focus point, and isScaling reports whether a pinch is in progress.
 */
package hf.chat.picture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class FroyoGestureDetector extends EclairGestureDetector {

    protected final ScaleGestureDetector mDetector;

    public FroyoGestureDetector(Context context) {
        super(context);
        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // A NaN or infinite factor is dropped by returning false, so the platform detector
                // does not take it as consumed and the next factor is measured from the last
                // accepted span.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            // Returning true is what lets the platform detector go on delivering onScale calls for
            // this gesture.
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            public void onScaleEnd(ScaleGestureDetector detector) {
                // NO-OP
            }
        };
        mDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public boolean isScaling() {
        return mDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector's return value is ignored, so only the superclass result decides
        // whether the event counts as consumed.
        mDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
