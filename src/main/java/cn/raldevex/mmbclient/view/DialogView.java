/*
 * Builds a loading overlay by inflating frag_loading into itself, sizing its icon and message
 * text, and giving the icon a looping frame animation made from cached bitmaps. A click listener
 * is attached to the whole overlay, and a runnable is posted to the icon once the drawable is set.
 * The remaining methods resize or recolor the dialog_view container, to screen width with a chosen
 * height, to full screen size, or to a transparent background, and store a DialogLoadingInterface
 * callback.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.jsinterface.DialogLoadingInterface;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

public class DialogView extends RelativeLayout {
	private ImageView iconView;
	private TextView messageView;
	/**
	 * Built in setAnimationDrawable; stays null when the context is null.
	 */
	AnimationDrawable animationDrawable = null;
	// 加载框的回调
	DialogLoadingInterface loadingListener;

	public DialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DialogView(Context context) {
		super(context);
		initView(context);
		// Only this constructor applies a default height of 400 scaled pixels; the XML constructor
		// keeps the height from the inflated layout.
		setDialogHeight(ClientUtils.scaleHeight(400));
	}

	private void initView(Context context) {
		// 将加载布局加载到本类的容器中。
		LayoutInflater.from(context).inflate(R.layout.frag_loading, this);

		iconView = (ImageView) findViewById(R.id.itemImage);
		messageView = (TextView) findViewById(R.id.itemText);
		// The size is given in raw pixels, so TextSizes.loadingTextSize is applied unscaled.
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.loadingTextSize);
		RelativeLayout.LayoutParams iconLayoutParams = (LayoutParams) iconView
				.getLayoutParams();
		// Both sides use scaleWidth, keeping the icon square at 81 scaled units.
		iconLayoutParams.width = ClientUtils.scaleWidth(81);
		iconLayoutParams.height = ClientUtils.scaleWidth(81);

		// Must follow the findViewById calls, since the animation is attached to iconView.
		setAnimationDrawable(context);

		// 设置事件
		this.setClickable(true);
		// setClickable makes the overlay take clicks itself, and DialogCloseListener receives them
		// together with this view.
		this.setOnClickListener(new DialogCloseListener(this));
	}

	/**
	 * 加载帧动画
	 */
	private void setAnimationDrawable(Context context) {
		if (context != null) {
			animationDrawable = new AnimationDrawable();
			// Each of the eight frames is added only if the cache returns a bitmap for it, each
			// lasting 100 ms; with all eight present one loop lasts 800 ms, and with none the
			// drawable has no frames.
			if (BitmapResourceCache.getInstance(context).getBitmap(
					R.drawable.ic_loading_0) != null) {
				BitmapDrawable b0 = new BitmapDrawable(context.getResources(),
						BitmapResourceCache.getInstance(context).getBitmap(
								R.drawable.ic_loading_0));
				animationDrawable.addFrame(b0, 100);
			}
			if (BitmapResourceCache.getInstance(context).getBitmap(
					R.drawable.ic_loading_1) != null) {
				BitmapDrawable b1 = new BitmapDrawable(context.getResources(),
						BitmapResourceCache.getInstance(context).getBitmap(
								R.drawable.ic_loading_1));
				animationDrawable.addFrame(b1, 100);
			}
			if (BitmapResourceCache.getInstance(context).getBitmap(
					R.drawable.ic_loading_2) != null) {
				BitmapDrawable b2 = new BitmapDrawable(context.getResources(),
						BitmapResourceCache.getInstance(context).getBitmap(
								R.drawable.ic_loading_2));
				animationDrawable.addFrame(b2, 100);
			}
			if (BitmapResourceCache.getInstance(context).getBitmap(
					R.drawable.ic_loading_3) != null) {
				BitmapDrawable b3 = new BitmapDrawable(context.getResources(),
						BitmapResourceCache.getInstance(context).getBitmap(
								R.drawable.ic_loading_3));
				animationDrawable.addFrame(b3, 100);
			}
			if (BitmapResourceCache.getInstance(context).getBitmap(
					R.drawable.ic_loading_4) != null) {
				BitmapDrawable b4 = new BitmapDrawable(context.getResources(),
						BitmapResourceCache.getInstance(context).getBitmap(
								R.drawable.ic_loading_4));
				animationDrawable.addFrame(b4, 100);
			}
			if (BitmapResourceCache.getInstance(context).getBitmap(
					R.drawable.ic_loading_5) != null) {
				BitmapDrawable b5 = new BitmapDrawable(context.getResources(),
						BitmapResourceCache.getInstance(context).getBitmap(
								R.drawable.ic_loading_5));
				animationDrawable.addFrame(b5, 100);
			}
			if (BitmapResourceCache.getInstance(context).getBitmap(
					R.drawable.ic_loading_6) != null) {
				BitmapDrawable b6 = new BitmapDrawable(context.getResources(),
						BitmapResourceCache.getInstance(context).getBitmap(
								R.drawable.ic_loading_6));
				animationDrawable.addFrame(b6, 100);
			}
			if (BitmapResourceCache.getInstance(context).getBitmap(
					R.drawable.ic_loading_7) != null) {
				BitmapDrawable b7 = new BitmapDrawable(context.getResources(),
						BitmapResourceCache.getInstance(context).getBitmap(
								R.drawable.ic_loading_7));
				animationDrawable.addFrame(b7, 100);
			}
			// 设置循环
			animationDrawable.setOneShot(false);
			// 添加动画
			if (iconView != null) {
				iconView.setImageDrawable(animationDrawable);
				// post queues the runnable on the UI thread, so it runs after construction rather
				// than inside it.
				iconView.post(new DialogShowRunnable(this));
			}
		}
	}

	/**
	 * 设置全屏
	 */
	public void setFullScreen() {
		// 修改dialog的宽度
		findViewById(R.id.dialog_view).getLayoutParams().width = AppState.screenWidth;
		findViewById(R.id.dialog_view).getLayoutParams().height = AppState.screenHeight;
	}

	/**
	 * 动态设置dialog高度
	 */
	public void setDialogHeight(int height) {
		// Setting a height also forces the container to the full screen width.
		findViewById(R.id.dialog_view).getLayoutParams().width = AppState.screenWidth;
		findViewById(R.id.dialog_view).getLayoutParams().height = height;
	}

	public void setLoadingListener(DialogLoadingInterface listener) {
		loadingListener = listener;
	}

	public void setDialogViewBg(Context context) {
		findViewById(R.id.dialog_view).setBackgroundColor(
				context.getResources().getColor(android.R.color.transparent));
	}
}
