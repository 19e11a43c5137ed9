/*
 * Version string plus a list of ExpressionListVO entries; toString returns the JSON form through
 * FastJsonUtil.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.ichat.util.FastJsonUtil;

import java.util.ArrayList;

public class ExpressionVO {
	public String v;//版本
	public ArrayList<ExpressionListVO> list;
	@Override
	public String toString() {
		return FastJsonUtil.getJsonString(this);
	}
	
	
}
