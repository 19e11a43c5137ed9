/*
 * Chooses a detector by the running API level: below 5 the single-pointer one, below 8 the
 * pointer-tracking one, and otherwise the pinch-aware one. The listener is attached before the
 * detector is returned.
 */
package cn.raldevex.mmbclient.view.photoview.gestures;

import android.content.Context;
import android.os.Build;

/** 根据系统版本创建对应的手势检测器
 */
public final class GestureDetectorFactory {

    public static IGestureDetector create(Context context, GestureListener listener) {
        IGestureDetector detector;

        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new CupcakeGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new MultiPointerGestureDetector(context);
        } else {
            detector = new PinchGestureDetector(context);
        }

        detector.setOnGestureListener(listener);
        return detector;
    }
}
