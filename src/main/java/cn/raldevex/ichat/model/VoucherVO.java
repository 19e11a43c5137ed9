/*
 * Voucher card: the root card fields plus a header title and a list of voucher entries. Its
 * toString label reads VocherVO.
 */
package cn.raldevex.ichat.model;

import java.util.List;

public class VoucherVO extends SelfServiceRootVO {
	/**
	 * 代金券
	 */
	private static final long serialVersionUID = 1L;

	public List<VoucherItemVO> voucher;// 代金券子项
	public String title;// 表头

	@Override
	public String toString() {
		return "VocherVO [title=" + title + ", vocher=" + voucher
				+ "]";
	}

}
