// Stand-in for the PhotoView library's PhotoViewAttacher: pinch zoom, drag and double-tap zoom on
// an ImageView's matrix, using the app's gestures package; single taps go to a ViewTapListener.
package cn.raldevex.mmbclient.view.photoview.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.raldevex.mmbclient.view.photoview.gestures.GestureDetectorFactory;
import cn.raldevex.mmbclient.view.photoview.gestures.GestureListener;
import cn.raldevex.mmbclient.view.photoview.gestures.IGestureDetector;

public class PhotoViewAttacher implements View.OnTouchListener, GestureListener {
	static final float MIN_SCALE = 1.0f;
	static final float MID_SCALE = 2.0f;
	static final float MAX_SCALE = 3.0f;

	private final ImageView imageView;
	private final IGestureDetector scaleDragDetector;
	private final GestureDetector tapDetector;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private ScaleType scaleType = ScaleType.FIT_CENTER;
	private ViewTapListener viewTapListener;
	private OnPhotoCloseListener closeListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		scaleDragDetector = GestureDetectorFactory.create(imageView.getContext(), this);
		tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (viewTapListener != null) {
					viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
				setScale(target, e.getX(), e.getY());
				return true;
			}
		});
	}

	public void setScaleType(ScaleType scaleType) {
		if (scaleType != null && scaleType != ScaleType.MATRIX) {
			this.scaleType = scaleType;
			update();
		}
	}

	public void setOnViewTapListener(ViewTapListener listener) {
		this.viewTapListener = listener;
	}

	public void setOnPhotoCloseListener(OnPhotoCloseListener listener) {
		this.closeListener = listener;
	}

	/** Zoom relative to the fitted picture. */
	public float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public void setScale(float scale) {
		setScale(scale, imageView.getWidth() / 2f, imageView.getHeight() / 2f);
	}

	void setScale(float scale, float focusX, float focusY) {
		float factor = scale / getScale();
		suppMatrix.postScale(factor, factor, focusX, focusY);
		checkBoundsAndApply();
	}

	/** Recomputes the fitted position, e.g. after a new picture or size, and resets the zoom. */
	public void update() {
		Drawable drawable = imageView.getDrawable();
		float viewWidth = imageView.getWidth();
		float viewHeight = imageView.getHeight();
		baseMatrix.reset();
		suppMatrix.reset();
		if (drawable != null && viewWidth > 0 && viewHeight > 0) {
			int drawableWidth = drawable.getIntrinsicWidth();
			int drawableHeight = drawable.getIntrinsicHeight();
			if (drawableWidth > 0 && drawableHeight > 0) {
				if (scaleType == ScaleType.CENTER) {
					baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
				} else {
					baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
							new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
				}
			}
		}
		apply();
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (imageView.getDrawable() == null) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = tapDetector.onTouchEvent(ev);
		handled |= scaleDragDetector.onTouchEvent(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (getScale() < MIN_SCALE) {
				if (closeListener != null) {
					closeListener.onPhotoClose();
				} else {
					setScale(MIN_SCALE);
				}
			}
		}
		return handled;
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (scaleDragDetector.isInProgress()) {
			return;
		}
		suppMatrix.postTranslate(dx, dy);
		checkBoundsAndApply();
		// At the picture's edge a pager may take the swipe over.
		RectF rect = getDisplayRect();
		if (rect != null && imageView.getParent() != null && !scaleDragDetector.isInProgress()) {
			boolean atEdge = (dx > 0 && rect.left >= 0) || (dx < 0 && rect.right <= imageView.getWidth());
			if (atEdge) {
				imageView.getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE / 2 || scaleFactor > 1f)) {
			suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			checkBoundsAndApply();
		}
	}

	private RectF getDisplayRect() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		getDrawMatrix().mapRect(rect);
		return rect;
	}

	private Matrix getDrawMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	/** Keeps a picture larger than the view covering it, and a smaller one centred. */
	private void checkBoundsAndApply() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			float width = imageView.getWidth();
			float height = imageView.getHeight();
			float dx = 0;
			float dy = 0;
			if (rect.width() <= width) {
				dx = (width - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < width) {
				dx = width - rect.right;
			}
			if (rect.height() <= height) {
				dy = (height - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < height) {
				dy = height - rect.bottom;
			}
			suppMatrix.postTranslate(dx, dy);
		}
		apply();
	}

	private void apply() {
		imageView.setImageMatrix(getDrawMatrix());
	}
}
