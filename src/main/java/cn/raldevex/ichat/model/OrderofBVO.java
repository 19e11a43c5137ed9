/*
 * Serializable order details extending SelfServiceRootVO; every scalar field is a string, and
 * DBChatMessages keeps one in its orderofBVO field.
 */
package cn.raldevex.ichat.model;

import java.io.Serializable;
import java.util.List;

public class OrderofBVO extends SelfServiceRootVO implements Serializable{
	private static final long serialVersionUID = 1L;
	public String title;//此次查询的标题
	public String people;//人
	public String phone;//电话
	public String pag;
	public String address;//地址
	public String totalPrice;//总价格
	public String orderCode;//订单编号
	
	
	/**
	 * Element type is OrderOfBitemVO, holding image, pid, discount text and count for each
	 * product.
	 */
	public List<OrderOfBitemVO> productList;
	/**
	 * Prints productList first through each OrderOfBitemVO.toString, so each product shows only
	 * its img and pid.
	 */
	@Override
	public String toString() {
		return "OrderofBVO [productList=" + productList + ", title=" + title
				+ ", people=" + people + ", phone=" + phone + ", pag=" + pag
				+ ", address=" + address + ", totalPrice=" + totalPrice
				+ ", orderCode=" + orderCode + "]";
	}
	
	

}
