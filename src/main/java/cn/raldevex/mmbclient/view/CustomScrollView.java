/*
 * Extends ScrollView to pass each scroll change to an optional ScrollListener and to turn the
 * vertical offset into three visibility signals on a CheckStateListener. The share signal is on
 * once the view leaves the top. The tab bar floats once the offset reaches the screen height minus
 * the status bar. The price bar shows once height plus offset reaches that same value. Either
 * listener may be null.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.raldevex.mmbclient.config.AppState;

/**
 * 功能:自定义ScrollView
 */
public class CustomScrollView extends ScrollView {

	public CheckStateListener callback;

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context) {
		super(context);
	}

	private ScrollListener scrollListener = null;

	@Override
	protected void onScrollChanged(int x, int t, int oldX, int oldT) {
		super.onScrollChanged(x, t, oldX, oldT);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, x, t, oldX, oldT);
		}
		/*
		 * 滚动到顶部时候
		 */
		if (t <= 0) {
			if (callback != null)
				callback.onShareVisible(false);
		} else {
			if (callback != null)
				callback.onShareVisible(true);
		}
		/*
		 * 滚动到中间时候
		 */
		if (t < AppState.screenHeight - AppState.statusBarHeight) {
			if (callback != null)
				callback.onTabBarFloat(false);
		} else {
			if (callback != null)
				callback.onTabBarFloat(true);

		}
		/*
		 * 滚动到底部时候
		 */
		if (getHeight() + t >= AppState.screenHeight - AppState.statusBarHeight) {
			if (callback != null)
				callback.onPriceBarVisible(true);
		} else {
			if (callback != null)
				callback.onPriceBarVisible(false);
		}
	}

	/**
	 * 添加ScrollView监听器
	 */
	public void setScrollViewListener(ScrollListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

	public void setmCallBackListener(CheckStateListener callBack) {
		this.callback = callBack;
	}

}
