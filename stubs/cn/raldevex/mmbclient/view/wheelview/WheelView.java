// Stand-in for the android-wheel library's WheelView: a vertical wheel of adapter items that is
// dragged or flung and settles on the item nearest the centre line.
package cn.raldevex.mmbclient.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();

	/** Offset of the drawn items from the current item, in pixels. */
	private int scrollOffset;
	private boolean scrolling;
	private float lastY;
	private final Scroller scroller;
	private int lastScrollerY;
	private VelocityTracker velocityTracker;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		float density = context.getResources().getDisplayMetrics().density;
		itemPaint.setTextSize(18 * density);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setTextSize(20 * density);
		centerPaint.setColor(Color.BLACK);
		centerPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		scrollOffset = 0;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		currentItem = index;
		scrollOffset = 0;
		invalidate();
	}

	public void addScrollingListener(WheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemsCount() {
		return adapter != null ? adapter.getItemsCount() : 0;
	}

	private int itemHeight() {
		int height = getHeight() > 0 ? getHeight() / VISIBLE_ITEMS : 0;
		return height > 0 ? height : (int) (centerPaint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (centerPaint.getTextSize() * 2) * VISIBLE_ITEMS;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = itemHeight();
		int centerY = getHeight() / 2;
		float x = getWidth() / 2f;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight - scrollOffset;
			Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? centerPaint : itemPaint;
			canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, itemPaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, itemPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			startScrolling();
			scrollBy((int) (lastY - event.getY()));
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocityY = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			startScrolling();
			lastScrollerY = 0;
			if (Math.abs(velocityY) > 300) {
				scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			} else {
				justify();
			}
			invalidate();
			break;
		}
		return true;
	}

	/** Moves the wheel by distance pixels, changing the current item for each whole item passed. */
	private void scrollBy(int distance) {
		int count = itemsCount();
		int itemHeight = itemHeight();
		scrollOffset += distance;
		int steps = scrollOffset / itemHeight;
		int position = currentItem + steps;
		if (cyclic) {
			position = ((position % count) + count) % count;
		} else if (position < 0) {
			position = 0;
			steps = position - currentItem;
			scrollOffset = Math.max(scrollOffset - steps * itemHeight, -itemHeight / 2);
		} else if (position >= count) {
			position = count - 1;
			steps = position - currentItem;
			scrollOffset = Math.min(scrollOffset - steps * itemHeight, itemHeight / 2);
		}
		if (position != currentItem) {
			scrollOffset -= steps * itemHeight;
			currentItem = position;
		}
		invalidate();
	}

	/** Settles on the item nearest the centre line. */
	private void justify() {
		int itemHeight = itemHeight();
		if (scrollOffset > itemHeight / 2) {
			scrollBy(itemHeight - scrollOffset);
		} else if (scrollOffset < -itemHeight / 2) {
			scrollBy(-itemHeight - scrollOffset);
		}
		scrollOffset = 0;
		scroller.forceFinished(true);
		finishScrolling();
	}

	@Override
	public void computeScroll() {
		if (!scrolling) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollBy(y - lastScrollerY);
			lastScrollerY = y;
			if (scroller.isFinished()) {
				justify();
			} else {
				postInvalidateOnAnimation();
			}
		} else if (scroller.isFinished()) {
			justify();
		}
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (scrolling) {
			scrolling = false;
			invalidate();
			for (WheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
