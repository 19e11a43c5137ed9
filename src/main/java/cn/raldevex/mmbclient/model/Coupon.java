package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon implements Serializable {
	public int id;
	/** 状态 */
	public int status;
	/** 适用范围 */
	public String applyCate;
	public String code;
	/** 有效期 */
	public String validDate;
	/** 面值 */
	public String price;
	/** 使用条件(满多少可用) */
	public String usePrice;
	/** 领取时间 yyyy-MM-dd HH:mm:ss */
	public String createTime;
}
