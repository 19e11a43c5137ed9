/*
 * Holds a ReturnResult, an integer count and an initial message string.
 */
package cn.raldevex.ichat.model;

public class ReplayBodyDataVO {
	

	public ReturnResult availService;

	public int lmCount;
	
	public String initMsg;//初始化信息
}
