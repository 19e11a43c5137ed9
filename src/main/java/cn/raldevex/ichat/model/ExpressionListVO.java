/*
 * Key and link pair for one expression; toString returns JSON through FastJsonUtil.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.ichat.util.FastJsonUtil;

public class ExpressionListVO {
	public String k;//表情key
	public String u;//表情链接
	@Override
	public String toString() {
		return FastJsonUtil.getJsonString(this);
	}
}
