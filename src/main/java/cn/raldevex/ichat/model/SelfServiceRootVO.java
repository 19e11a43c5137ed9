/*
 * Serializable base for the self-service cards, holding the numeric card type code and an optional
 * more-info entry that its subclasses inherit.
 */
package cn.raldevex.ichat.model;

import java.io.Serializable;

public class SelfServiceRootVO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public MoreItemVO moreInfo;
	public int type;// 类型 1:代金券 2:常见问题 3:订单（支付、物流）4：订单（终态）

	@Override
	public String toString() {
		return "SelfServiceRootVO [moreInfo=" + moreInfo + ", type=" + type
				+ "]";
	}

}
