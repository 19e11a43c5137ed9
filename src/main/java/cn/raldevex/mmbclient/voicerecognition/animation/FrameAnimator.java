/*
 * Shows frames from an array of image resource ids in an ImageView that is held through a soft
 * reference. The constructor shows frames[0] at once. start sets running and posts one FrameTask
 * to the handler of the constructing thread, and that task draws the frame chosen by selectFrame.
 */
package cn.raldevex.mmbclient.voicerecognition.animation;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

import java.lang.ref.SoftReference;

public class FrameAnimator {
	private Handler handler;
	int[] frames;
	int frameIndex;
	SoftReference<ImageView> viewRef;
	boolean running;
	boolean drawing;
	private int pendingFrame = -1;
	private boolean repeat = true;
	private int frameDelay;

	Context context = null;

	public FrameAnimator(Context context, ImageView image, int[] frames, int fps) {
		this.context = context;
		handler = new Handler();
		this.frames = frames;
		// -1 means no frame has been selected, so FrameTask draws nothing until selectFrame is
		// called.
		this.frameIndex = -1;
		this.pendingFrame = -1;
		this.viewRef = new SoftReference<ImageView>(image);
		this.running = false;
		this.drawing = false;
		// Delay per frame in ms, by integer division: 25 fps gives 40, and fps must be non-zero.
		this.frameDelay = 1000 / fps;
		BitmapResourceCache.setImageResource(this.context, this.frames[0], image);
	}

	public synchronized void start() {
		running = true;
		FrameTask task = new FrameTask(this);
		handler.post(task);
	}

	public synchronized void selectFrame(int frame) {
		this.frameIndex = frame;
		this.pendingFrame = 0;
	}

	public synchronized void stop() {
		this.running = false;
		this.pendingFrame = -1;
	}

}
