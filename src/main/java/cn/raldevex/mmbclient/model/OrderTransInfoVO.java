/*
 * Result of an order query: payment details, carrier, tracking entries as name pairs, order code
 * and a combined info string.
 */
package cn.raldevex.mmbclient.model;

import java.util.List;

/**
 * 订单查询返回实体类
 */
public class OrderTransInfoVO {

	/** 成交时间，支付方式，支付流水号 */
	public String orderPayMethod;
	/** 物流公司 */
	public String orderTransCompany;
	/** 物流信息 */
	public List<NamePairVO> transInfos;
	/** 订单号、订单价格、订单状态 、订单名称*/
	public String orderCode;
	
	/**
	 * Has no descriptive comment of its own. It is printed by toString together with the other
	 * fields.
	 */
	public String orderAllInfo;

	@Override
	public String toString() {
		return "OrderTransInfoVO [orderPayMethod=" + orderPayMethod
				+ ", orderCode=" + orderCode + ", orderTransCompany="
				+ orderTransCompany + ", transInfos=" + transInfos
				+ ", orderAllInfo=" + orderAllInfo + "]";
	}

	

}
