/*
 * One order with its total, code, type, creation time, id and OrderItemListVO product list;
 * toString returns JSON through FastJsonUtil.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.ichat.util.FastJsonUtil;

import java.util.List;

public class OrderListVO {
	public String totalPrice;
	public String orderCode;
	public List<OrderItemListVO> proList;//订单里面的产品列表
	public int type;
	public String createTime;
	public int orderId;//订单编号
	
	@Override
	public String toString() {
		return FastJsonUtil.getJsonString(this);
	}
}
