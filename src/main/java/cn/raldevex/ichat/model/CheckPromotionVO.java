/*
 * Serializable promotion result holding a title, which starts empty rather than null, and a list
 * of MoreItemVO entries.
 */
package cn.raldevex.ichat.model;

import java.io.Serializable;
import java.util.List;

public class CheckPromotionVO extends SelfServiceRootVO implements Serializable{
	private static final long serialVersionUID = 1L;
	public String title = "";
	public List<MoreItemVO> data;
	@Override
	public String toString() {
		return "CheckPromotionVO [title=" + title + ", data=" + data + "]";
	}
	
}
