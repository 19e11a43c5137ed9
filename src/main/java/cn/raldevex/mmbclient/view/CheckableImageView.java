/*
 * ImageView implementing Checkable that swaps between two drawables named by the
 * CheckableImageView styleable attributes. The constructor loads each resource through
 * BitmapResourceCache. It wraps the bitmap as a NinePatchDrawable when the bitmap carries a
 * nine-patch chunk and as a plain BitmapDrawable otherwise, and it shows the unchecked drawable
 * first. A click toggles the state, and setChecked calls refreshDrawableState, which shows the
 * drawable for the new state.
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

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.touchscreenandroidclient.R;

/**
 * A ImageView that supports the "checked" states.
 */
public class CheckableImageView extends ImageView implements Checkable {

	private boolean checked;

	/**
	 * Stays null if the attribute is missing or the cache returns no bitmap; showing it then
	 * clears the image.
	 */
	private Drawable uncheckedDrawable;

	private Drawable checkedDrawable;

	public CheckableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CheckableImageView);
		// -1 marks an absent attribute, so that drawable is not loaded.
		int uncheckButtonRes = a.getResourceId(R.styleable.CheckableImageView_drawable_uncheck, -1);
		int checkButtonRes = a.getResourceId(R.styleable.CheckableImageView_drawable_check, -1);

		if (uncheckButtonRes != -1) {
			Bitmap bitmap = BitmapResourceCache.getInstance(context).
					getBitmap(uncheckButtonRes);
			if (bitmap != null) {
				byte[] chunk = bitmap.getNinePatchChunk();
				// A bitmap that is not a nine-patch has a null chunk, for which this check returns
				// false.
				if (NinePatch.isNinePatchChunk(chunk)) {
					// The zero Rect gives the nine-patch no padding.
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
		setImageDrawable(uncheckedDrawable);
		a.recycle();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public boolean performClick() {
		// The state flips before super.performClick, so click listeners see the new state.
		toggle();
		return super.performClick();
	}

	/**
	 * Does not call super. On every refresh it fixes the size at scaleWidth(50) square, once layout
	 * params exist.
	 */
	@Override
	public void refreshDrawableState() {
		// depending on the current state, show either the checked or the unchecked image
		setImageDrawable(this.isChecked() ? checkedDrawable : uncheckedDrawable);
		// The framework also calls this method on pressed, enabled and similar state changes, so
		// the image is swapped then as well. The size is written into the existing params in
		// place.
		if (this.getLayoutParams() != null) {
			this.getLayoutParams().width = ClientUtils.scaleWidth(50);
			this.getLayoutParams().height = ClientUtils.scaleWidth(50);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		// Every change of state goes through refreshDrawableState, which picks the matching
		// drawable.
		refreshDrawableState();
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
