/*
 * ImageView implementing Checkable, built the same way as CheckableImageView from the same
 * styleable attributes: it loads both drawables through BitmapResourceCache as nine-patch or plain
 * bitmaps and starts unchecked. It differs in sizing. The constructor sets wrap-content
 * LinearLayout params, and each refresh replaces them with new params a scaled 60 square. Clicks
 * toggle the state, and setChecked routes through refreshDrawableState.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.touchscreenandroidclient.R;

/**
 * A ImageView that supports the "checked" states.
 */
public class CheckableImageView2 extends ImageView implements Checkable {

	private boolean checked;

	private Drawable uncheckedDrawable;

	private Drawable checkedDrawable;

	public CheckableImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CheckableImageView);
		// The attribute names are shared with CheckableImageView. -1 means the attribute is absent
		// and that drawable is left null.
		int uncheckButtonRes = a.getResourceId(R.styleable.CheckableImageView_drawable_uncheck, -1);
		int checkButtonRes = a.getResourceId(R.styleable.CheckableImageView_drawable_check, -1);

		if (uncheckButtonRes != -1) {
			Bitmap bitmap = BitmapResourceCache.getInstance(context).
					getBitmap(uncheckButtonRes);
			if (bitmap != null) {
				byte[] chunk = bitmap.getNinePatchChunk();
				// A bitmap that is not a nine-patch has a null chunk, so it becomes a
				// BitmapDrawable.
				if (NinePatch.isNinePatchChunk(chunk)) {
					uncheckedDrawable = new NinePatchDrawable(context.getResources(), bitmap, chunk,
							new Rect(0, 0, 0, 0), null);
				} else {
					uncheckedDrawable = new BitmapDrawable(bitmap);
				}
			}
		}
		if (checkButtonRes != -1) {
			Bitmap bitmap = BitmapResourceCache.getInstance(context).
					getBitmap(checkButtonRes);
			if (bitmap != null) {
				byte[] chunk = bitmap.getNinePatchChunk();
				if (NinePatch.isNinePatchChunk(chunk)) {
					checkedDrawable = new NinePatchDrawable(context.getResources(), bitmap, chunk,
							new Rect(0, 0, 0, 0), null);
				} else {
					checkedDrawable = new BitmapDrawable(bitmap);
				}
			}
		}
		// These wrap-content params are in place before the first image is set. The first call to
		// refreshDrawableState replaces them.
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setImageDrawable(uncheckedDrawable);
		a.recycle();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public boolean performClick() {
		toggle();
		// toggle runs first, so click listeners observe the new state.
		return super.performClick();
	}

	@Override
	public void refreshDrawableState() {
		// depending on the current state, show either the checked or the unchecked image
		setImageDrawable(this.isChecked() ? checkedDrawable : uncheckedDrawable);
		// A fresh LinearLayout.LayoutParams is built on every refresh, replacing whatever params
		// the parent set, including margins or weight. setLayoutParams also requests a new layout
		// each time.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.width = ClientUtils.scaleWidth(60);
		// scaleWidthRatio(60, 60) derives the height from the width scale at a 1:1 ratio, so the
		// view stays square.
		lp.height = ClientUtils.scaleWidthRatio(60, 60);
		this.setLayoutParams(lp);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		refreshDrawableState();
	}

	@Override
	public void toggle() {
		// The state flips and then goes through setChecked, so the drawable and size are refreshed
		// together.
		setChecked(!checked);
	}
}
