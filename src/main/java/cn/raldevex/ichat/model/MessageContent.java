/*
 * Text and link pair for message content; toString returns JSON through FastJsonUtil.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.ichat.util.FastJsonUtil;

public class MessageContent {
	public String t;//内容文本
	public String u;//内容链接
	@Override
	public String toString() {
		return FastJsonUtil.getJsonString(this);
	}
}
