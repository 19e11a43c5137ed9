/*
 * Single-method callback; implementers receive the new line count as iLine.
 */
package hf.chat.view;

/**
 * 输入框行数变化时回调
 */
public interface EditListener {
	void onLineChanged(int iLine);
}
