/*
 * Holds one time-limited discount offer: its id, claim status, title, image and load address, tip
 * and message text, remaining and claimed counts, a times value and a time difference. It has only
 * public fields and a toString, and no code here checks any of the values.
 */
package cn.raldevex.mmbclient.vo.func;

import cn.raldevex.mmbclient.model.BaseVO;

import java.io.Serializable;

/**
 * 限时折扣
 */
public class FuncCouponVO extends BaseVO implements Serializable {

	/**
	 * 折扣编号
	 */
	public String couponId;

	/**
	 * 领取状态
	 */
	public int optStatus;

	/**
	 * 优惠类型
	 */
	public String title;

	/**
	 * 优惠图片URL
	 */
	public String imgUrl;

	/**
	 * 地址
	 */
	public String loadUrl;

	/**
	 * 提示
	 */
	public String tip;

	/**
	 * 提示
	 */
	public String msg;

	/**
	 * 剩余数量
	 */
	public int leftNum;

	public int optTimes;

	/**
	 * 已领取优惠券数量
	 */
	public int hadGrabNum;

	/**
	 * 抢购时间 差值
	 */
	public long difTime;

	@Override
	public String toString() {
		// The coupon id is printed under the label id.
		return "FuncCouponVO [id=" + couponId + ", optStatus=" + optStatus + ", title=" + title + ", imgUrl=" + imgUrl
				+ ", loadUrl=" + loadUrl + ", tip=" + tip + ", msg=" + msg + ", leftNum=" + leftNum + ", optTimes="
				+ optTimes + ", hadGrabNum=" + hadGrabNum + ", difTime=" + difTime + "]";
	}

}
