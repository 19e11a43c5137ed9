/*
 * Shows a full-screen, cancelable loading overlay made of a looping frame animation and an
 * optional message view. The constructors only store the context and the message flag. onCreate
 * sets the layout and calls initViews, which sizes the views, builds the animation in loadFrames
 * and sends root-layout clicks to LoadingDialogDismissListener. A posted LoadingAnimationStarter
 * starts the animation later, and dismiss stops it.
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

/**
 * 加载中对话框
 * 
 * 
 */
public class LoadingDialog extends Dialog {

	private TextView messageView;
	private ImageView loadingImageView;
	private Context context;
	/**
	 * Package-visible so LoadingAnimationStarter can start it. It stays null until loadFrames runs
	 * from onCreate, which is why dismiss checks it for null.
	 */
	AnimationDrawable frameAnimation = null;

	/**
	 * Read only in initViews during onCreate, so it has to be set through the constructor before
	 * the dialog is first shown; it defaults to false.
	 */
	private boolean showMessage;

	public LoadingDialog(Context context, boolean showMessage) {
		this(context);
		this.showMessage = showMessage;
	}

	public LoadingDialog(Context context) {
		super(context, R.style.MessageDialog);
		this.context = context;
	}



	/**
	 * Must run after setContentView, because every view here is looked up in the dialog_loading
	 * layout.
	 */
	private void initViews() {
		loadingImageView = (ImageView) findViewById(R.id.loading_iamgeview);

		// loadingImageView is assigned first so that loadFrames can attach the animation to it and
		// start it.
		loadFrames();
		messageView = (TextView) findViewById(R.id.loading_textview);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				TextSizes.textSizeNormal);

		// Stretching the root to the screen size from AppState makes the whole screen the click
		// target that dismisses the dialog.
		findViewById(R.id.root_layout).getLayoutParams().width = AppState.screenWidth;
		findViewById(R.id.root_layout).getLayoutParams().height = AppState.screenHeight;
		
		RelativeLayout.LayoutParams loadingImageParams = (RelativeLayout.LayoutParams)loadingImageView.getLayoutParams();
		loadingImageParams.width = ClientUtils.scaleWidth(81);
		loadingImageParams.height = ClientUtils.scaleWidth(81);
		// 根据是否传入了showMessage来决定显示内容为一个图片还是“用图片+文字”
		if (showMessage) {
			messageView.setVisibility(View.VISIBLE);
		} else {
			messageView.setVisibility(View.GONE);
		}
		findViewById(R.id.root_layout).setOnClickListener(new LoadingDialogDismissListener(this));
		

	}

	/***
	 * 把加载的图片装在进帧动画中播放
	 */
	private void loadFrames() {
		// Builds a fresh drawable on each call. Frames going through going_8 are added in that
		// order at 100 ms each, and any frame the cache returns null for is skipped, so nine
		// loaded frames give a 900 ms cycle.
		frameAnimation = new AnimationDrawable();
		Drawable frame = null;

		if (BitmapResourceCache.getInstance(context).getBitmap(
				R.drawable.going) != null) {
			frame = new BitmapDrawable(context.getResources(),
					BitmapResourceCache.getInstance(context).getBitmap(
							R.drawable.going));
			frameAnimation.addFrame(frame, 100);
		}
		if (BitmapResourceCache.getInstance(context).getBitmap(
				R.drawable.going_1) != null) {
			frame = new BitmapDrawable(context.getResources(),
					BitmapResourceCache.getInstance(context).getBitmap(
							R.drawable.going_1));
			frameAnimation.addFrame(frame, 100);
		}
		if (BitmapResourceCache.getInstance(context).getBitmap(
				R.drawable.going_2) != null) {
			frame = new BitmapDrawable(context.getResources(),
					BitmapResourceCache.getInstance(context).getBitmap(
							R.drawable.going_2));
			frameAnimation.addFrame(frame, 100);
		}
		if (BitmapResourceCache.getInstance(context).getBitmap(
				R.drawable.going_3) != null) {
			frame = new BitmapDrawable(context.getResources(),
					BitmapResourceCache.getInstance(context).getBitmap(
							R.drawable.going_3));
			frameAnimation.addFrame(frame, 100);
		}
		if (BitmapResourceCache.getInstance(context).getBitmap(
				R.drawable.going_4) != null) {
			frame = new BitmapDrawable(context.getResources(),
					BitmapResourceCache.getInstance(context).getBitmap(
							R.drawable.going_4));
			frameAnimation.addFrame(frame, 100);
		}
		if (BitmapResourceCache.getInstance(context).getBitmap(
				R.drawable.going_5) != null) {
			frame = new BitmapDrawable(context.getResources(),
					BitmapResourceCache.getInstance(context).getBitmap(
							R.drawable.going_5));
			frameAnimation.addFrame(frame, 100);
		}
		if (BitmapResourceCache.getInstance(context).getBitmap(
				R.drawable.going_6) != null) {
			frame = new BitmapDrawable(context.getResources(),
					BitmapResourceCache.getInstance(context).getBitmap(
							R.drawable.going_6));
			frameAnimation.addFrame(frame, 100);
		}
		if (BitmapResourceCache.getInstance(context).getBitmap(
				R.drawable.going_7) != null) {
			frame = new BitmapDrawable(context.getResources(),
					BitmapResourceCache.getInstance(context).getBitmap(
							R.drawable.going_7));
			frameAnimation.addFrame(frame, 100);
		}
		if (BitmapResourceCache.getInstance(context).getBitmap(
				R.drawable.going_8) != null) {
			frame = new BitmapDrawable(context.getResources(),
					BitmapResourceCache.getInstance(context).getBitmap(
							R.drawable.going_8));
			frameAnimation.addFrame(frame, 100);
		}
		// Loops until dismiss stops it.
		frameAnimation.setOneShot(false);

		if (loadingImageView != null) {
			loadingImageView.setImageDrawable(frameAnimation);
			// Start is deferred by posting to the view's queue rather than calling start() here,
			// so it runs after the current onCreate pass, once the view is attached.
			loadingImageView.post(new LoadingAnimationStarter(this));
		}
	}

	/**
	 * 设置消息
	 * 
	 */
	public void setMessage(String message) {
		// messageView exists only after onCreate has run initViews, so call this after show().
		this.messageView.setText(message);
	}

	@Override
	public void dismiss() {
		// The animation is stopped after the window is dismissed, and AppState.updateCheckDialog is
		// cleared on every dismiss.
		super.dismiss();
		// The isRunning guard means that dismissing a dialog whose animation never started, or
		// never got frames, does nothing here.
		if (frameAnimation != null && frameAnimation.isRunning()) {
			frameAnimation.stop();
		}
		// The shared reference is cleared whichever dialog it points to, so dismissing any
		// LoadingDialog drops it.
		if (AppState.updateCheckDialog != null) {
			AppState.updateCheckDialog = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);

		setCancelable(true);
		// Back press and outside touches also close the dialog, alongside the root-layout click
		// listener.
		setCanceledOnTouchOutside(true);

		initViews();
	}

}
