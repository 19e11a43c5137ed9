/*
 * Serializable voucher entry whose fields, price and validity period included, are all kept as
 * strings.
 */
package cn.raldevex.ichat.model;

import java.io.Serializable;

public class VoucherItemVO implements Serializable {
	/**
	 * 代金券子项
	 */
	private static final long serialVersionUID = 1L;

	public String voucherId;// 券id
	public String price;// 价格
	public String rule;// 描述
	public String tips;
	public String states;// 是否能用
	public String time;// 使用期限

	@Override
	public String toString() {
		// The label spells VocherVO and vocherId, not the class and field names, so any search of
		// printed output must use that spelling.
		return "VocherVO [vocherId=" + voucherId + ", price=" + price
				+ ", rule=" + rule + ", tips=" + tips + ", states=" + states
				+ ", time=" + time + "]";
	}

}
