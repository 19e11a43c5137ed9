/*
 * Turns a pinch gesture into a textScale on the view and, when the gesture ends, into a pending
 * zoom-in or zoom-out code.
 */
package cn.raldevex.mmbclient.view;

import android.view.ScaleGestureDetector;

/**
 * CopyTextScaleListener.java The internal listener class of scaling gestrues.
 */
class CopyTextScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final CustomCopyTextView view;

	CopyTextScaleListener(CustomCopyTextView target) {
		super();
		this.view = target;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = detector.getScaleFactor();
		// Factors within a tiny band around 1 are ignored, so textScale keeps the last real
		// change.
		if (scale < 0.999999 || scale > 1.00001) {
			view.textScale = scale;
		}
		// Returning false makes the detector keep accumulating, so the factor is measured from the
		// start of the gesture.
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		if (view.textScale > 1.0) {
			// 4 and 5 are the codes CopyTextHandler maps to zoomIn and zoomOut; a scale of exactly
			// 1.0 leaves pendingMessage unchanged.
			view.pendingMessage = 4;
		} else if (view.textScale < 1.0) {
			view.pendingMessage = 5;
		}
	}
}
