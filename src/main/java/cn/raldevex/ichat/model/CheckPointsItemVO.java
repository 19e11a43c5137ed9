package cn.raldevex.ichat.model;

import java.io.Serializable;

/**
 * One serializable points entry whose six fields are all strings set from outside; toString lists
 * all six by name, which suits logging.
 */
public class CheckPointsItemVO implements Serializable{
	private static final long serialVersionUID = 1L;

	public String price; 

	public String costScore;

	public String voucherId;
	
	/**
	 * 返回的是转换后的积分
	 */
	public String rule; 
	
	public String time;//积分使用时间
	public String tips;

	@Override
	public String toString() {
		return "CheckPointsItemVO [price=" + price + ", costScore="
				+ costScore + ", voucherId=" + voucherId + ", rule=" + rule
				+ ", time=" + time + ", tips=" + tips + "]";
	}
	
	
}
