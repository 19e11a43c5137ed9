/*
 * Reminder entry for one flash-sale item: the goods id, its name, start, end and remind times as
 * longs, and a notice flag that starts false until a caller switches it on.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class FlashSaleNoticeInfo implements Serializable {
	public int goodsId;
	public String name;
	/* 活动开始时间 */
	public long startTime;
	/* 活动结束时间 */
	public long endTime;
	/** 提醒时间 */
	public long remindTime;
	public boolean notice = false;

	public FlashSaleNoticeInfo() {

	}

	@Override
	public String toString() {
		return "FlashSaleNoticeInfo [goodsId=" + goodsId + ", name=" + name
				+ ", startTime=" + startTime + ", endTime=" + endTime
				+ ", notice=" + notice + "]";
	}
}
