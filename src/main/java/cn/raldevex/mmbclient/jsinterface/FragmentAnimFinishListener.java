/*
 * Callback pair for when a transition animation starts and ends.
 */
package cn.raldevex.mmbclient.jsinterface;

/**
 * 跳转动画效果开始和结束接口
 */
public interface FragmentAnimFinishListener {

	public void onAnimationEnd();
	
	public void onAnimationStart();
}
