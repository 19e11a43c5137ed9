/*
 * Describes one goods entry in a list: its id, name, image URL, price, state and type code, plus
 * several time values.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class AdvanceGrabItemVO implements Serializable {

	public int		goodsId;		// 商品Id

	public int		leavePer;
	/**
	 * startTime and endTime are numeric, while beginTime holds the start time as text; the code
	 * here does not convert between the two forms.
	 */
	public long		startTime;		// 开售时间
	public long		endTime;		// 结束时间
	public long		difTime;
	public float	goodsMmbPrice;
	public String	goodsName;		// 商品名称
	public int		state;
	public String	goodsImg;		// 商品图片地址
	public String	beginTime;		// 开售时间
	public int		advanceType;	// 抢购类型
	/**
	 * toString prints this value under the key cha.
	 */
	public long		diff;

	@Override
	public String toString() {
		return "AdvanceGrabItemVO [goodsId=" + goodsId + ", leavePer=" + leavePer + ", beginTime=" + beginTime + ", startTime=" + startTime
				+ ", endTime=" + endTime + ", difTime=" + difTime + ", goodsMmbPrice=" + goodsMmbPrice + ", goodsName=" + goodsName + ", state="
				+ state + ", goodsImg=" + goodsImg + ", advanceType=" + advanceType + ", cha= " + diff + "]";
	}
}
