/*
 * One entry of a self-service order card. It combines product fields (id, name, image, price,
 * activity ids, goods type) with order fields (code, creation time, order type, item list and
 * tracking text) in one serializable object.
 */
package cn.raldevex.ichat.model;

import java.io.Serializable;
import java.util.List;

public class SingleGoodsAndOrderVO implements Serializable {
	/**
	 * 单个商品与订单的信息
	 */
	private static final long serialVersionUID = 1L;
	public Integer productId;
	public String productName;
	public String productImg;
	/**
	 * Price and creation time are kept as text, not as numeric or date types.
	 */
	public String productPrice;
	public List<Integer> productActivity;
	public Integer goodsType;// 活动商品、赠品、加价购（商品类型：1-正常,2-促销,3-赠品,4-加价）
	public String orderCode;
	public String createTime;
	public Integer orderType;
	public List<OrderItemListVO> proList;// 相关商品/老订单商品信息
	public String trackInfo;// 物流信息

	@Override
	public String toString() {
		return "SingleGoodsAndOrderVO [productId=" + productId
				+ ", productName=" + productName + ", productImg="
				+ productImg + ", productPrice=" + productPrice
				+ ", productActivity=" + productActivity + ", goodsType="
				+ goodsType + ", orderCode=" + orderCode + ", createTime="
				+ createTime + ", orderType=" + orderType + ", proList="
				+ proList + ", trackInfo=" + trackInfo + "]";
	}

}
