/*
 * On each run, if the animator is running and the view is still reachable, it sets drawing and
 * draws the selected frame when the view is shown and an index is set; otherwise it clears
 * drawing.
 */
package cn.raldevex.mmbclient.voicerecognition.animation;

import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

/**
 * 显示当前帧
 */
class FrameTask implements Runnable {

	final FrameAnimator animator;

	FrameTask(FrameAnimator animator) {
		this.animator = animator;
	}

	@Override
	public void run() {
		ImageView view = animator.viewRef.get();
		if (animator.running && view != null) {
			animator.drawing = true;
			if (view.isShown() && animator.frameIndex >= 0) {
				// frameIndex is used without a range check, so selectFrame must pass an index
				// below frames.length.
				int redId = animator.frames[animator.frameIndex];
				if (redId != -1) {// -1 为空帧。
					BitmapResourceCache.setImageResource(animator.context, redId, view);
				}
			}

		} else {
			animator.drawing = false;
		}
	}
}
