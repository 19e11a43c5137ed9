/*
 * Single-method callback that lets one component ask another to close its screens.
 */
package cn.raldevex.ichat.listener;

/**
 * 调用finish方法来关闭所以相关Activity
 */
public interface IChatExitListener {
	void finishAct();
}
