/*
 * Runnable that hides voice recognition by calling hideRecognition(true), and stops the
 * frame-sequence animation when one exists.
 */
package cn.raldevex.mmbclient.page;

class RecognitionStopRunnable implements Runnable {
	final BaseActivity activity;

	RecognitionStopRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.hideRecognition(true);
		if (activity.mFramesSequenceAnimation != null) {
			activity.mFramesSequenceAnimation.stop();
		}
	}
}
