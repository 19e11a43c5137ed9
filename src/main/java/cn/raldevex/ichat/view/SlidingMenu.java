/*
 * A horizontal scroll view that holds a RelativeLayout with a screen-wide content panel (child 0)
 * and a side menu (child 1) sized to half the screen. Scrolling to 0 shows the content and
 * scrolling to mMenuWidth shows the menu. On release, and after a layout that does not change
 * size, the view snaps to one end using half the menu width as the threshold. It then reports page
 * 0 or 1 and updates a closed flag shared by all instances. onInterceptTouchEvent decides which
 * gestures may drag, and onMeasure fixes the child widths until the first size-changing layout.
 */
package cn.raldevex.ichat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.activity.SystemMessageActivity;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.mmbclient.util.DensityUtil;

public class SlidingMenu extends HorizontalScrollView {
	/**
	 * 屏幕宽度*
	 */
	private int mScreenWidth;
	/**
	 * 菜单的宽度*
	 */
	int mMenuWidth;
	/**
	 * This is the snap threshold: scrolling past it opens the menu.
	 */
	int mHalfMenuWidth;
	private boolean once = true;
	private boolean hasLayout = false;
	private boolean canScroll;
	private float moveDownPosX = 0;
	private float moveDownPosY = 0;
	private float xDistance, yDistance, xLast, yLast;
	/**
	 * The field is static, so every SlidingMenu instance shares one open or closed state.
	 */
	static boolean isClosed = true;
	private Context context;
	private int mMenuLeftPadding;

	private HideVRLViewListener mListener;
	OnPageChangeListener pageChangeListener;

	public interface HideVRLViewListener {
		void hideKeyboard();

		void hideOtherView();
	}

	public interface OnPageChangeListener {
		void onPageSelected(int index);
	}

	public void addHideVRLViewListener(HideVRLViewListener listener) {
		mListener = listener;
	}

	public void addPageChangeListener(
			OnPageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	/**
	 * 未使用自定义属性的时候，使用此方法*
	 */
	public SlidingMenu(Context context) {
		this(context, null, 0);
	}

	/**
	 * 使用了自定义属性的时候，使用此方法*
	 */
	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 只有当使用了自定义属性并且制定了style的时候，才使用此方法*
	 */
	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		MmbUtil.getScreenWH(context);
		mScreenWidth = GlobalStaticVar.mScreenWidth;

		// The menu gets the other half of the screen. On a 1080 px screen the padding is 540,
		// mMenuWidth is 540 and mHalfMenuWidth is 270.
		mMenuLeftPadding = (int) (mScreenWidth * 0.5);
		canScroll = true;
		hasLayout = false;
		setFillViewport(true);
	}

	/**
	 * Scrolling to 0 shows the content panel, and a SystemMessageActivity host is also told to
	 * hide its gray layer.
	 */
	public void closeMenu() {
		smoothScrollTo(0, 0);
		isClosed = true;
		if (context != null && context instanceof SystemMessageActivity) {
			((SystemMessageActivity) context).hideGrayLayout();
		}
	}

	public boolean isClosed() {
		return isClosed;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDistance = yDistance = 0f;
				xLast = ev.getX();
				yLast = ev.getY();
				moveDownPosX = xLast;
				moveDownPosY = yLast;
				// While the menu is open, a press that starts beyond half the screen width cannot
				// begin a drag.
				if (!isClosed && moveDownPosX > mMenuLeftPadding) {
					canScroll = false;
				} else {
					canScroll = true;
				}

				// When the host's emoji or share panel is open, presses in the bottom 200 dp of
				// the screen cannot drag either.
				if (context != null && context instanceof SystemMessageActivity) {
					if (((SystemMessageActivity) context).getEmojiOrShareState()) {
						int height = GlobalStaticVar.mScreenHeight
								- DensityUtil.dpToPx(context, 200);
						if (moveDownPosY > height) {
							canScroll = false;
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();
				// Distances add up from the press onward, and the view intercepts only when
				// horizontal motion leads, scrolling is allowed and HorizontalScrollView also
				// wants the gesture.
				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				xLast = curX;
				yLast = curY;

				if (xDistance > yDistance) {
					if (super.onInterceptTouchEvent(ev) && canScroll) {
						return true;
					} else {
						return false;
					}
				}
				break;
		}
		// Both paths return false, so outside the horizontal case HorizontalScrollView still sees
		// the event, but its answer is ignored.
		if (super.onInterceptTouchEvent(ev)) {
			return false;

		}
		return false;
	}

	/**
	 * 布局完成后根据滚动位置调整菜单状态*
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The first size-changing layout closes the menu and sets hasLayout, which stops onMeasure
		// from resizing the children.
		if (changed) {
			// 将菜单隐藏
			closeMenu();
			hasLayout = true;
		} else {
			final int scrollX = getScrollX();
			if (scrollX > 0) {
				this.post(new Runnable() {

					@Override
					public void run() {
						// With a 540 px menu, a scrollX of 300 passes the 270 threshold, so the
						// menu opens and page 1 is reported.
						if (scrollX > mHalfMenuWidth) {
							smoothScrollTo(mMenuWidth, 0);
							if (pageChangeListener != null) {
								pageChangeListener.onPageSelected(1);
							}
							isClosed = false;
						} else {
							smoothScrollTo(0, 0);
							if (pageChangeListener != null) {
								pageChangeListener.onPageSelected(0);
							}
							isClosed = true;
						}

					}
				});
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			// The cast assumes child 0 is a RelativeLayout holding two ViewGroups. Any exception,
			// including one from super.onMeasure, is caught and ignored.
			if (!hasLayout) {
				RelativeLayout container = (RelativeLayout) getChildAt(0);
				ViewGroup parentView = (ViewGroup) container.getChildAt(0);
				ViewGroup menu = (ViewGroup) container.getChildAt(1);

				mMenuWidth = mScreenWidth - mMenuLeftPadding;
				mHalfMenuWidth = mMenuWidth / 2;
				menu.getLayoutParams().width = mMenuWidth;
				// 设置ParentView的宽度即为屏幕宽度
				parentView.getLayoutParams().width = mScreenWidth;
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (Exception e) {
		}
	}

	float action_down_X;
	float action_down_Y;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				action_down_X = ev.getX();
				action_down_Y = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A release snaps with the same half-width rule and returns true, so
				// HorizontalScrollView does not handle the up or cancel event itself.
				if (this.getScrollX() > mHalfMenuWidth) {
					smoothScrollTo(mMenuWidth, 0);
					if (pageChangeListener != null) {
						pageChangeListener.onPageSelected(1);
					}
					isClosed = false;
				} else {
					smoothScrollTo(0, 0);
					if (pageChangeListener != null) {
						pageChangeListener.onPageSelected(0);
					}
					isClosed = true;
				}

				return true;
			case MotionEvent.ACTION_MOVE:
				// Every move asks the listener to hide the keyboard and other views.
				if (mListener != null)
					mListener.hideKeyboard();
				if (mListener != null)
					mListener.hideOtherView();
				final float curX = ev.getX();
				final float curY = ev.getY();
				final float xDistance = Math.abs(curX - action_down_X);
				final float yDistance = Math.abs(curY - action_down_Y);
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Unlike closeMenu, this path calls neither the page listener nor the host activity.
	 */
	public void openMenu() {
		smoothScrollTo(mMenuWidth, 0);
		isClosed = false;
	}

	/**
	 * The choice depends on the static flag, which any instance may have changed.
	 */
	public void toggle() {
		if (isClosed) {
			openMenu();
		} else {
			closeMenu();
		}
	}

}
