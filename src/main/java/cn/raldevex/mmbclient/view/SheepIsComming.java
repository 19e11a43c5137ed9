/*
 * A full-size image view that loads a picture from the app's files and holds a sound pool while
 * attached to a window. On attach it builds the pool, measures the current music volume, loads
 * game.mp3 if present and sets a click listener holding the pool and volume. On detach it releases
 * the pool, so each attach starts fresh. getIngot sends an HTTP request whose reply goes to
 * SheepResponseCallback.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;

public class SheepIsComming extends RelativeLayout {
	public ImageView imageView;
	SheepCallback listener;
	Context context;
	private SoundPool soundPool;

	public SheepIsComming(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SheepIsComming(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * The image fills this layout and is centred. The sound is set up when the view is attached.
	 */
	private void init() {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The picture is loaded before the view is added; with no file or a failed decode the
		// image stays empty.
		loadOrigImage();
		RelativeLayout.LayoutParams imgParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		imgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(imageView, imgParams);
	}

	private void setupSound() {
		if (context != null) {
			AudioManager mgr = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeMax = mgr
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeCurrent = mgr
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Volume is the current music level as a fraction of its maximum: level 6 of 15 gives
			// 0.4.
			final float volume = streamVolumeCurrent / streamVolumeMax;

			soundPool = new SoundPool(10,
					AudioManager.STREAM_SYSTEM, 5);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
			String sheepPath = context.getFilesDir().getAbsolutePath()
					+ File.separator + "sheep_folder";
			String origMusicPath = sheepPath + File.separator + "game.mp3";
			// The click listener is set even when the sound file is missing; the pool then has
			// nothing loaded.
			if (new File(origMusicPath).exists()) {
				soundPool.load(origMusicPath, 1);
			}

			setOnClickListener(new SheepClickListener(this, soundPool,
					volume));
		}


	}

	final void getIngot() {
		HttpRequestTask task = new HttpRequestTask(context, null);
		task.setListener(new SheepResponseCallback(this));
		String url = ServerUrls.getFindSheepUrl();
		task.execute(url);
	}

	public void loadOrigImage() {
		String path = context.getFilesDir().getAbsolutePath()
				+ "/sheep_folder/sheep_origImg";
		Bitmap bmp = ClientUtils.decodeSmallBitmap(path);
		if (bmp != null) {
			imageView.setImageBitmap(bmp);
		}
	}

	public void setListener(SheepCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Creates the pool only when none exists; detach clears the field, so a later attach
		// builds a new one.
		if (soundPool == null) {
			setupSound();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}

	public void playEntranceAnimation() {
		// Scales from half to full size about the view's centre over 500 ms. The overshoot goes
		// past full size before settling, and fillAfter keeps the final scale.
		ScaleAnimation s = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		s.setFillAfter(true);
		s.setDuration(500);
		s.setInterpolator(new OvershootInterpolator());
		startAnimation(s);
		s.setAnimationListener(new SheepAnimationListener(this));
	}
}
