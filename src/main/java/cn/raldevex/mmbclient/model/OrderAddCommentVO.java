/*
 * Serializable data for an order review: a notice text, the goods being reviewed, service and
 * delivery scores, a QQ field and the order id.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单评论数据封装类
 */
public class OrderAddCommentVO implements Serializable {
		public String notice;	
		public List<OrderGoodsInfo> orderGoodsInfos;
		public int eval1;//服务评分
		public int eval2;//发货评分
		public String qq;
		/**
		 * Kept as a String, unlike the int ids used in OrderGoodsInfo.
		 */
		public String orderId;
		@Override
		public String toString() {
			return "OrderAddCommentVO [notice=" + notice
					+ ", orderGoodsInfos=" + orderGoodsInfos + ", eval1="
					+ eval1 + ", eval2=" + eval2 + ", qq=" + qq + ", orderId="
					+ orderId + "]";
		}


		
}
