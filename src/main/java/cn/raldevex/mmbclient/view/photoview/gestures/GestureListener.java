/*
 * Receives drag deltas, flings with their start point and velocity, and pinch scale with its
 * focus.
 */
package cn.raldevex.mmbclient.view.photoview.gestures;

public interface GestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
