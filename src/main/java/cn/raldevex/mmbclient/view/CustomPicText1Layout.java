/*
 * Horizontal, centered row of an icon and a label, both built in code. init creates the two views
 * and sizes them through ClientUtils. The attribute constructor then reads a title and an image
 * resource from the showensure styleable. applyBackground, called separately, gives the icon a
 * state-dependent background made from two cached bitmaps.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.touchscreenandroidclient.R;

public class CustomPicText1Layout extends LinearLayout {

	public ImageView iv;
	public TextView tv;
	private BitmapResourceCache loader = null;

	/**
	 * 背景图片构建
	 */
	public StateListDrawable buildStateDrawable(Drawable[] drawables) {
		// StateListDrawable picks the first added state set that the view's state matches, so the
		// order matters. A pressed enabled view gets pressing, an enabled focused one gets
		// focusing, any other enabled one gets normal, then plain focused, and the empty set is
		// the catch-all. The array needs at least three entries, ordered normal, focused, pressed.
		StateListDrawable stateListDrawable = new StateListDrawable();

		Drawable normal = drawables[0];
		Drawable focusing = drawables[1];
		Drawable pressing = drawables[2];
		stateListDrawable.addState(View.PRESSED_ENABLED_STATE_SET, pressing);
		stateListDrawable.addState(View.ENABLED_FOCUSED_STATE_SET, focusing);
		stateListDrawable.addState(View.ENABLED_STATE_SET, normal);
		stateListDrawable.addState(View.FOCUSED_STATE_SET, focusing);
		stateListDrawable.addState(View.EMPTY_STATE_SET, normal);
		return stateListDrawable;
	}

	public void applyBackground() {
		// loader is set only in init, which both constructors call. Any exception while building
		// the drawables is printed, and the background stays unchanged.
		if (loader != null) {
			try {
				BitmapDrawable bg_normal = new BitmapDrawable(
						loader.getBitmap(R.drawable.button_idle));
				BitmapDrawable bg_selected = new BitmapDrawable(
						loader.getBitmap(R.drawable.button_pressed));
				// Focused and pressed share the pressed bitmap, so only idle versus active can be
				// seen.
				StateListDrawable bg = buildStateDrawable(new BitmapDrawable[] {
						bg_normal, bg_selected, bg_selected });
				iv.setBackgroundDrawable(bg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void init(Context context) {

		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER);

		loader = BitmapResourceCache.getInstance(context);

		iv = new ImageView(context);

		tv = new TextView(context);

		android.widget.LinearLayout.LayoutParams ivparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		ivparams.width = ClientUtils.scaleWidth(80);

		// ///////////////////set the height of the image with respect of width.
		ivparams.height = ClientUtils.scaleWidthRatio(80, 82);

		tv.setPadding(ClientUtils.scaleWidth(10), 0, 0, 0);

		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);

		tv.setTextColor(context.getResources().getColor(R.color.gray_white));

		iv.setLayoutParams(ivparams);

		this.addView(iv);
		this.addView(tv);

	}

	public CustomPicText1Layout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.showensure);
		// 标题
		String title = ta.getString(0);

		if (title != null) {
			tv.setText(title);

		}

		BitmapResourceCache loader = BitmapResourceCache.getInstance(context);
		if (loader != null) {
			// 图片
			Bitmap bm = loader.getBitmap(ta.getResourceId(1, -1));
			iv.setImageBitmap(bm);
		}
		// The TypedArray has to be recycled after its last read.
		ta.recycle();
	}

	public CustomPicText1Layout(Context context) {
		super(context);
		init(context);
	}

	public ImageView getIv() {
		return iv;
	}

	public TextView getTv() {
		return tv;
	}

	/**
	 * Only the reference is swapped; the view added in init stays in the layout.
	 */
	public void setIv(ImageView iv) {
		this.iv = iv;
	}

	public void setTv(TextView tv) {
		this.tv = tv;
	}

}
