// Stand-in for the android-wheel library's OnWheelScrollListener.
package cn.raldevex.mmbclient.view.wheelview;

public interface WheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
