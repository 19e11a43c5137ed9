// Stand-in for the PhotoView library's PhotoView: an ImageView that zooms and pans through a
// PhotoViewAttacher.
package cn.raldevex.mmbclient.view.photoview.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private final PhotoViewAttacher attacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		attacher = new PhotoViewAttacher(this);
	}

	/** The scale type positions the picture before zooming; the view itself draws through a matrix. */
	@Override
	public void setScaleType(ScaleType scaleType) {
		if (attacher != null) {
			attacher.setScaleType(scaleType);
		} else {
			super.setScaleType(scaleType);
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (attacher != null) {
			attacher.update();
		}
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		if (attacher != null) {
			attacher.update();
		}
		return changed;
	}

	public float getScale() {
		return attacher.getScale();
	}

	public void setScale(float scale) {
		attacher.setScale(scale);
	}

	public void setOnViewTapListener(ViewTapListener listener) {
		attacher.setOnViewTapListener(listener);
	}

	public void setOnPhotoCloseListener(OnPhotoCloseListener listener) {
		attacher.setOnPhotoCloseListener(listener);
	}
}
