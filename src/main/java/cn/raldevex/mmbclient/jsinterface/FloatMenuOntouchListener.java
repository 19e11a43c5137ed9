/*
 * Lets the user drag a floating menu around the screen and snaps it to the nearer side edge on
 * release. A press records the start point and closes any open sub-menu. Move events lay the view
 * out directly, within screen limits, once the finger has gone more than 30 pixels. The release
 * turns the final window position into margins stored on the menu, reusing the left value kept
 * from moving.
 */
package cn.raldevex.mmbclient.jsinterface;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.view.CustomButtonLayout;

public class FloatMenuOntouchListener implements View.OnTouchListener {

	private int lastX, lastY; // 上次移动的时候，触摸点在X轴和Y 轴上的位置
	private int downX, downY;// 首次按下去时，触摸点在X轴和Y 轴上的位置
	private int left;// 拖动时候透明图标左位置
	private int top;// 拖动时候透明图标上位置
	/**
	 * When this is 1, the title bar height is left out of the vertical limit and the saved top
	 * margin; any other value subtracts it.
	 */
	private int fromW = 0;
	
	int titleBarHeight = 0, navHeight = 0;

	CustomButtonLayout floatMenu;
	private View titleBar, nav;

	// 构造函数，传入要绑定的按钮，这样就可以得到设置好的Layout轻松的调整位置了
	public FloatMenuOntouchListener(CustomButtonLayout floatMenu,
			BaseActivity context, final View titleBar, final View nav, int fromW) {
		this.floatMenu = floatMenu;
		this.titleBar = titleBar;
		this.nav = nav;
		this.fromW = fromW;

		// The heights stay zero until this posted runnable runs after layout, so drags made before
		// then clamp without them.
		titleBar.post(new Runnable() {

			@Override
			public void run() {
				titleBarHeight = titleBar.getHeight();
				navHeight = nav.getHeight();
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isReturn = false;
		if (floatMenu == null)
			return isReturn;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (floatMenu.subMenuOpen) {
				floatMenu.performClick();
			}
			downX = (int) event.getRawX();
			downY = (int) event.getRawY();
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			
			break;
		case MotionEvent.ACTION_MOVE:
			handleActionMove(v, event);
			break;
		case MotionEvent.ACTION_UP:
			isReturn = handleActionUp(v, event);
			break;
		}
		// Only a finished drag returns true, which consumes the release so it is not also handled
		// as a tap.
		return isReturn;
	}

	/**
	 * 触点按下移动的时候
	 */
	private void handleActionMove(View v, MotionEvent event) {
		if (!floatMenu.subMenuOpen) {
			int dx = (int) event.getRawX() - lastX;
			int dy = (int) event.getRawY() - lastY;
			top = v.getTop() + dy;
			left = v.getLeft() + dx;
			// 上方和左右不能超出屏幕
			if (top <= 0)
				top = 0;
			if (left >= AppState.screenWidth - floatMenu.getWidth())
				left = AppState.screenWidth - floatMenu.getWidth();
			if (left <= 0)
				left = 0;

			// lastX and lastY only advance once the 30-pixel threshold is passed, so the first
			// real move jumps the whole distance: a press at x=100 followed by a move to 135
			// shifts the view by 35.
			if (Math.abs(event.getRawX() - downX) > 30
					|| Math.abs(event.getRawY() - downY) > 30) {

				handleData(v);
				// 触摸点的坐标
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
			}
		}
	}
	
	/**
	 * 抬起触点时在ACTION_UP方法中增加判断
	 */
	private boolean handleActionUp(View v, MotionEvent event) {
		boolean isReturn = false;
		int[] location = new int[2];
		v.getLocationInWindow(location);
		int x = location[0];
		int y = location[1];
		// The window y minus the status bar, and minus the title bar when it is shown and fromW is
		// not 1, becomes the top margin used for the new layout params.
		floatMenu.topMargin = y - AppState.statusBarHeight;
		if (titleBar != null && titleBar.getVisibility() == View.VISIBLE
				&& fromW != 1) {
			floatMenu.topMargin -= titleBarHeight;
		}
		floatMenu.leftMargin = x;

		if (Math.abs(event.getRawX() - downX) > 30
				|| Math.abs(event.getRawY() - downY) > 30) {

			// The menu snaps by its centre. With a 1080-pixel screen, left 400 and width 150, the
			// centre is 475, which is below 540, so the menu goes to the left edge.
			if ((left + v.getWidth() / 2) < (AppState.screenWidth / 2)) {
				left = 0;
			} else {
				left = AppState.screenWidth - floatMenu.getWidth();
			}
			
			if (!floatMenu.subMenuOpen) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ClientUtils.scaleWidth(150), 
						ClientUtils.scaleWidth(150));
				params.setMargins(left , floatMenu.topMargin , 0, 0);
				floatMenu.setLayoutParams(params);
			}
			isReturn = true;
		}

		return isReturn;
	}

	/**
	 * 数据处理
	 */
	private void handleData(View v) {

		if (fromW == 1) {
			// The lowest allowed top leaves room for the nav bar and status bar. A 1920 screen
			// with nav 120, status 60 and menu 150 gives 1590.
			int maxTop = AppState.screenHeight - navHeight - AppState.statusBarHeight - floatMenu.getHeight();
			LogUtil.logWarn("top===11>"+top + "     " + maxTop+"   "+AppState.statusBarHeight +"  "+floatMenu.getHeight());
			LogUtil.logWarn("top===22>"+titleBarHeight  + "   " + (titleBar.getVisibility() == View.VISIBLE) + "  " + navHeight);
			if (top >= maxTop) {
				v.layout(left, maxTop, left + floatMenu.getWidth(), maxTop
						+ floatMenu.getHeight());
			} else {
				v.layout(left, top, left + floatMenu.getWidth(), top + floatMenu.getHeight());
			}

		} else {
			int maxTop = AppState.screenHeight - navHeight - AppState.statusBarHeight - floatMenu.getHeight() - titleBarHeight;
			LogUtil.logWarn("top===11>"+top + "     " + maxTop+"   "+AppState.statusBarHeight +"  "+floatMenu.getHeight());
			LogUtil.logWarn("top===22>"+titleBarHeight  + "   " + (titleBar.getVisibility() == View.VISIBLE) + "  " + navHeight);
			if (top <= titleBarHeight) {
				v.layout(left, top, left + floatMenu.getWidth(), top
						+ floatMenu.getHeight());
			} else if (top >= maxTop) {
				v.layout(left, maxTop, left + floatMenu.getWidth(), maxTop
						+ floatMenu.getHeight());
			} else {
				v.layout(left, top, left + floatMenu.getWidth(), top
						+ floatMenu.getHeight());
			}
		}
	}

}
