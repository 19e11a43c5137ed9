/*
 * Reads display metrics from an Activity once, at construction. Width is made the shorter side,
 * unitSize becomes width/32, and unless isFullScreen is set the status bar height is subtracted
 * from height. The getters return these fixed values.
 */
package hz.dodo;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

/**
 * <b>屏幕属性</b></br></br>
 * 1.屏幕宽度
 * 2.屏幕高度
 * 3.状态栏高度
 * 4.单位大小=屏幕宽度/32
 * 5.屏幕密度
 */
public class ScreenInfo {
	Activity activity;
	int screenWidth;
	int screenHeight;
	int statusBarHeight;
	/**
	 * Static, so each new ScreenInfo overwrites it; it holds 15 until a constructor runs.
	 */
	public static int unitSize = 15;
	public float density;
	
	public ScreenInfo(Activity activity, boolean isFullScreen) {
		this.activity= activity;
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		this.density = metric.density; 
		screenHeight = metric.heightPixels;
		screenWidth = metric.widthPixels;
		// The XOR swap puts the shorter side in screenWidth, e.g. 1920x1080 becomes width 1080 and
		// height 1920, giving unitSize 33.
		if(screenHeight < screenWidth) {
			screenWidth = screenWidth ^ screenHeight;
			screenHeight = screenWidth ^ screenHeight;
			screenWidth = screenWidth ^ screenHeight;
		}
		unitSize = screenWidth/32;
		// 是否是全屏模式
		if (isFullScreen == false) {
			statusBarHeight = getStatusBarHeight();
			screenHeight -= statusBarHeight;
		}
	}
	
	public int getScreenWidth() {
		return screenWidth;
	}
	
	public int getScreenHeight() {
		return screenHeight;
	}
	
	public int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			// Looks up the status_bar_height id by reflection; on any failure it logs and returns
			// 0, so the height stays unreduced.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			statusBarHeight = activity.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			ScreenLogger.error("getSBar()=" + e.toString());
		}
		
		return statusBarHeight;
	}
}
