/*
 * Touch layer for voice mode 1: every gesture passes through onInterceptTouchEvent. On down it
 * stops any recording, records the start point, and posts a long-press Runnable when the device is
 * online and the touch is inside a vertical band. Moves update the public static swipingUp and
 * swipeLong flags, cancel the long press on a drag or swipe, and send the finger position to the
 * current BaseActivity. While fingerTracking is true the method returns true, so the rest of the
 * gesture goes to onTouchEvent, which keeps reporting positions and tells the current page to stop
 * voice input on release. onSizeChanged forwards size changes to one registered listener.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;

/**
 * Touch layer for voiceShow 1. It arms a delayed long press, reports finger positions, and tells the
 * current page when the touch is released.
 */
public class CustomRelativeLayout extends RelativeLayout {
	Context context;

	/**
	 * Static, so all instances and outside code see one value. This class only clears it, and
	 * onInterceptTouchEvent returns it, so whatever sets it decides when touches are intercepted.
	 */
	public static boolean fingerTracking = false;
	public static boolean swipingUp = false;
	public static boolean swipeLong = false;
	/**
	 * Incremented each time a long press is armed; set back to zero whenever the press is
	 * cancelled or the touch ends.
	 */
	int pressCount;
	boolean dragged;
	float lastX, lastY;
	private float startY;
	private int downX;

	private int downY;
	boolean touchEnded;

	// 尺寸变化监听器
	private PositionListener keyboardListener;
	private Runnable longPressRunnable;

	/**
	 * 停止音频输入
	 */
	private void stopVoiceInput() {

		// Acts only in voiceShow 1 and only when a current page with an activity exists.
		if (AppState.voiceShow == 1) {
			MenuFragment currentPage = ClientUtils.getCurrentPage();
			if (currentPage == null) {
				return;
			}

			BaseActivity baseActivity = (BaseActivity) currentPage
					.getActivity();
			if (baseActivity != null) {
				baseActivity.hideRecognition();
				baseActivity.hideWaterWave();
				baseActivity.endRecording();
			}
		}
	}

	// 这里 RelativeLayout 的长按事件
	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Created once per instance. Each down removes it before possibly posting it again, so no
		// more than one long press is pending at a time.
		longPressRunnable = new LongPressRunnable(this);
	}

	// 拦截操作
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;

			touchEnded = false;
			dragged = false;
			fingerTracking = false;
			swipeLong = false;

			lastX = ev.getX();
			lastY = ev.getY();
			startY = ev.getY();

			// Runs on every down, before the code decides whether to arm a new long press.
			stopVoiceInput();

			// 删除到长按监听器
			removeCallbacks(longPressRunnable);

			// 在指定区域内按下时延迟触发长按
			if (ClientUtils.isNetworkConnected(context)
					&& AppState.voiceShow == 1) {
				LogUtil.logWarn("mCurY===" + lastY
						+ "    "
						+ (lastY < AppState.screenHeight
								- ClientUtils.scaleHeight(150)
								- AppState.statusBarHeight) + "     "
						+ ClientUtils.scaleHeight(1470));
				// Armed only when online, in voiceShow 1, and inside a vertical band. For example,
				// with unscaled heights, screenHeight 1920 and statusBarHeight 200, it fires only
				// for 1470 < y < 1570.
				if (lastY > ClientUtils.scaleHeight(1470)
						&& lastY < AppState.screenHeight
								- ClientUtils.scaleHeight(150)
								- AppState.statusBarHeight) {
					pressCount++;
					long timeout = ViewConfiguration.getLongPressTimeout();
					// The delay is the system long-press timeout plus one second.
					postDelayed(longPressRunnable, timeout + 1000L);
				}
			}
			break;

		// A cancel while tracking passes swipingUp to the page and consumes the event. Without
		// tracking, the page gets true and the method returns false.
		case MotionEvent.ACTION_CANCEL:
			touchEnded = true;
			pressCount = 0;

			if (fingerTracking) {
				if (AppState.voiceShow == 1) {
					MenuFragment currenPage = ClientUtils.getCurrentPage();
					if (currenPage != null) {
						currenPage.stopVoiceInput(swipingUp);
					}
				}

				fingerTracking = false;
				return true;
			} else {

				if (AppState.voiceShow == 1) {
					MenuFragment currenPage = ClientUtils.getCurrentPage();
					if (currenPage != null) {
						currenPage.stopVoiceInput(true);
					}
				}

				return false;
			}

		case MotionEvent.ACTION_UP:

			touchEnded = true;
			pressCount = 0;

			// Up is handled like cancel. In the not-tracking case it breaks and returns
			// fingerTracking, which is false at that point.
			if (fingerTracking) {

				if (AppState.voiceShow == 1) {

					MenuFragment currenPage = ClientUtils.getCurrentPage();
					if (currenPage != null) {
						currenPage.stopVoiceInput(swipingUp);
					}
				}
				fingerTracking = false;
				return true;
			} else {

				if (AppState.voiceShow == 1) {
					MenuFragment currenPage = ClientUtils.getCurrentPage();
					if (currenPage != null) {
						currenPage.stopVoiceInput(true);
					}
				}

			}

			break;

		// 拦截操作
		case MotionEvent.ACTION_MOVE:
			// Only moves before the first drag are examined here. The move that crosses the
			// threshold is still processed in full.
			if (!dragged) {
				// it is in fact a drag, but we don't have
				// to report it
				if (Math.abs(downX - x) > 20 || Math.abs(downY - y) > 20) {
					dragged = true;
					pressCount = 0;
					removeCallbacks(longPressRunnable);
				}
				if (AppState.voiceShow == 1) {

					lastX = ev.getX();
					lastY = ev.getY();
					float mCurY = ev.getY();
					// Hysteresis: moving up more than 50 px sets swipingUp, less than 20 px clears
					// it, and between 20 and 50 the previous value stays. Example: startY 1500 and
					// y 1440 give 60, so swipingUp becomes true, and since 60 < 70 swipeLong stays
					// false.
					if (startY - mCurY > 50) {
						swipingUp = true;
						pressCount = 0;
						removeCallbacks(longPressRunnable);
					} else if (startY - mCurY < 20) {
						swipingUp = false;
					}
					// 纵向移动不小于 70 时视为长距离滑动
					if (Math.abs(startY - mCurY) < 70) {
						swipeLong = false;
					} else {
						swipeLong = true;
						pressCount = 0;
						removeCallbacks(longPressRunnable);
					}

					if (!swipingUp && fingerTracking && !swipeLong) {
						lastX = ev.getX();
						lastY = ev.getY();
						MenuFragment currenPage = ClientUtils.getCurrentPage();
						if (currenPage != null) {
							BaseActivity baseActivity = (BaseActivity) currenPage
									.getActivity();
							if (baseActivity != null) {
								baseActivity.setFingerPosition((int) lastX,
										(int) lastY);
							}
						}
					}
				}
			}
			break;
		}
		// Returning true intercepts the gesture: children receive a cancel, and the remaining
		// events come to onTouchEvent.
		return fingerTracking;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Any exception thrown while laying out the children is caught and discarded.
		try {
			super.onLayout(changed, l, t, r, b);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	// 尺寸变化时通知监听器
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (keyboardListener != null) {
			keyboardListener.onPositionChanged(w, h, oldw, oldh);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			pressCount = 0;
			// swipingUp decides which value the page receives on release.
			if (fingerTracking) {

				if (AppState.voiceShow == 1) {

					MenuFragment currenPage = ClientUtils.getCurrentPage();
					if (currenPage != null) {
						currenPage.stopVoiceInput(swipingUp);
					}
				}
				fingerTracking = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (AppState.voiceShow == 1) {
				float curY = event.getY();
				// Uses the same 50/20 hysteresis as the intercept path. swipeLong is not
				// recomputed here and keeps its value from the intercept stage.
				if (startY - curY > 50) {
					swipingUp = true;
				} else if (startY - curY < 20) {
					swipingUp = false;
				}
				if (!swipingUp && !swipeLong) {
					float x = event.getX();
					float y = event.getY();
					MenuFragment currenPage = ClientUtils.getCurrentPage();
					if (currenPage != null) {
						BaseActivity baseActivity = (BaseActivity) currenPage
								.getActivity();
						if (baseActivity != null) {
							baseActivity.setFingerPosition((int) x, (int) y);
						}
					}
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Holds a single listener: a new call replaces it, and null turns the callback off.
	 */
	public void setOnKeyboardChangeListener(PositionListener listener) {
		keyboardListener = listener;
	}

}
