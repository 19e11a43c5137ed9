package cn.raldevex.ichat.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable points summary extending SelfServiceRootVO, with string balances, a list of
 * CheckPointsItemVO entries and level data.
 */
public class CheckPointsVO extends SelfServiceRootVO implements Serializable{
	private static final long serialVersionUID = 1L;
	public String useful;
	public String freeze;
	public List<CheckPointsItemVO> items;
	
	public String title;
	public int curLevel;
	/**
	 * The three float point values default to 0, so an unset value reads as 0.
	 */
	public float curLevelStartPoint = 0; //(等级开始积分)
	public float curPoint = 0; //(当前积分)
	public float nextLevelStartPoint = 0; //(下一等级积分)

	/**
	 * Prints items through each CheckPointsItemVO.toString, but leaves out any fields inherited
	 * from SelfServiceRootVO.
	 */
	@Override
	public String toString() {
		return "CheckPointsVO [useful=" + useful + ", freeze=" + freeze
				+ ", items=" + items + ", title=" + title + ", curLevel="
				+ curLevel + ", curLevelStartPoint=" + curLevelStartPoint
				+ ", curPoint=" + curPoint + ", nextLevelStartPoint="
				+ nextLevelStartPoint + "]";
	} 
	
	
}
