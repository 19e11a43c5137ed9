/*
 * Single callback that delivers a ReturnResult together with an integer code.
 */
package cn.raldevex.listener;

import cn.raldevex.ichat.model.ReturnResult;

public interface SerStateListener {
	public void getSerStateInfo(ReturnResult result, int code);
}
