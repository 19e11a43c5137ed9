/*
 * Bundles the navigation entries, a current index, a nav text and one goods page into one object;
 * toString labels navText as nv.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

public class AdvanceGrabVO implements Serializable {

	public List<AdvanceGrabNavVO>	nav;
	public int						curIndex;
	public String					navText;
	public AdvanceGrabGoodsVO		goodsVO;

	@Override
	public String toString() {
		return "AdvanceGrabVO [nav=" + nav + ", curIndex=" + curIndex + ", nv=" + navText + ", advanceGrabGoodsVO=" + goodsVO + "]";
	}
}
