/*
 * Records a goods item with its id, name, start and end times, a difference value and a type code,
 * plus a notice flag.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class AdvanceNoticeInfoVO implements Serializable {
	public int			goodsId;			// 商品Id
	public String		name;				// 商品名称
	public long			startTime;		// 开售时间
	public long			endTime;			// 结束时间
	public long			difTime;
	public int			advanceType;		// 抢购类型
	/**
	 * Starts false, so a new instance is not marked for notice until this is set.
	 */
	public boolean		notice				= false;

	@Override
	public String toString() {
		return "AdvanceGabNoticeInfo [goodsId=" + goodsId + ", name=" + name + ", startTime=" + startTime + ", endTime=" + endTime
				+ ", difTime=" + difTime + ", notice=" + notice + " , advanceType=" + advanceType + "]";
	}
}
