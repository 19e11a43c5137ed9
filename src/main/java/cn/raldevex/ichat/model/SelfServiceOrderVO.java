/*
 * Self-service order card that adds a header title and a list of single goods or order entries to
 * the shared root card fields.
 */
package cn.raldevex.ichat.model;

import java.util.List;

public class SelfServiceOrderVO extends SelfServiceRootVO {
	private static final long serialVersionUID = 1L;
	public List<SingleGoodsAndOrderVO> single;
	public String title;// 表头

	@Override
	public String toString() {
		return "SelfServiceOrderVO [single=" + single + ", title=" + title
				+ "]";
	}
	
}
