/*
 * Callback that receives an x, a y, a width and a height.
 */
package cn.raldevex.mmbclient.view;

public interface PositionListener {
	void onPositionChanged(int varX, int varY, int width, int height);
}
