/*
 * One product line of an order. Image and name default to empty strings, while the boxed
 * subOrderId stays null until set; toString returns JSON.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.ichat.util.FastJsonUtil;

import java.io.Serializable;

public class OrderItemListVO implements Serializable{
	private static final long serialVersionUID = 1L;
	public String subOrderImg = "";
	public String subOrderName = "";
	public Integer subOrderId;//产品编号
	@Override
	public String toString() {
		return FastJsonUtil.getJsonString(this);
	}
	

}
