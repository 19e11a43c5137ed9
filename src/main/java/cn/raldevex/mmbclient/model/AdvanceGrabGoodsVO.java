/*
 * Carries one page of AdvanceGrabItemVO entries with a type code, a page number and a title;
 * toString prints the items under the key advanceGrabItemVO.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

public class AdvanceGrabGoodsVO implements Serializable {

	public int						type;
	public int						curPage;
	public String					title;							// 标题
	public List<AdvanceGrabItemVO>	items;

	@Override
	public String toString() {
		return "AdvanceGrabGoodsVO [type=" + type + ", curPage=" + curPage + ", title=" + title + ", advanceGrabItemVO=" + items + "]";
	}
}
