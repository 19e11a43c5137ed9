/*
 * Holds the session-creation and waiting prompts, and renders itself through
 * FastJsonUtil.getJsonString.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.ichat.util.FastJsonUtil;

/**
 * 创建会话提示
 */
public class TipInfoVO {
	public String initMsg;// 创建会话提示语
	public String waitMsg;// 等待提示语

	@Override
	public String toString() {
		return FastJsonUtil.getJsonString(this);
	}
}
