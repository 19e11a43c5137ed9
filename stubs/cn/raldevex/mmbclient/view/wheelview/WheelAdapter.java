// Stand-in for the android-wheel library's WheelAdapter (old API: items are strings).
package cn.raldevex.mmbclient.view.wheelview;

public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);
}
