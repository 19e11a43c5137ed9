/*
 * Holds an order's fields as public strings plus nested goods, address and transport objects, all
 * written through Java serialization. Serialization succeeds only when the nested objects and the
 * list implementation are serializable too.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单: 列表中的一项或订单详情
 */
public class OrderInfo implements Serializable {
	public String orderId;
	public String orderDisplay;
	public String orderCode;
	/** 应付金额 */
	public String payAmount;
	/** 可做的操作(按位) */
	public int canOperate;
	public List<OrderGoodsInfo> goodsInfos;
	public String orderTime;
	public String orderStatus;
	public String payMethod;
	public String transportPrice;
	public String goodsSumPrice;
	public String promotionDiscount;
	public String qqDiscount;
	public String orderDiscount;
	public String memberDiscount;
	public String onlineDiscount;
	public String coupons;
	public OrderAddressVO address;
	/** 最新物流状态 */
	public NamePairVO transportInfo;
}
