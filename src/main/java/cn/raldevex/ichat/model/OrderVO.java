/*
 * One page of orders, giving type, page number and size plus an OrderListVO list; toString returns
 * JSON.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.ichat.util.FastJsonUtil;

import java.util.List;

public class OrderVO{

	public int type;
	public int curPage;//当前页

	public int pageSize;//当前页数目
	
	public List<OrderListVO> data;//返回订单列表

	@Override
	public String toString() {
		return FastJsonUtil.getJsonString(this);
	}
	
}
