/*
 * Result of a login request: the response code and message, a session id, the newopu string, and
 * the user's id, name, phone, nickname and level. Public fields add level-progress points, login
 * method, balance and coupon count. The full constructor fills the private fields in one call,
 * while the no-argument one leaves them to the setters. Neither constructor touches the public
 * numeric fields, so they keep their defaults until assigned.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class LoginResultVO implements Serializable{
	private String rescode;
	private String msg;
	/** 登录成功sessionID */
	private String sid;
	/** 新手标志 */
	private String newopu;
	/** 用户uid */
	private String mmbuid;
	/** 用户名 */
	private String username;
	/** 手机号 */
	private String phone;
	/** 用户等级 */
	private int level;
	
	private String nickname;
	
	/**当前等级起始点*/
	public float curLevelStartPoint = 0;
	/**当前点数*/
	public float curPoint = 0;
	/**下一等级起始点*/
	public float nextLevelStartPoint = 0;
	/** 登录方式 */
	public int loginMethod;
	/** 余额 */
	public float balance;
	/** 优惠券张数 */
	public int couponCount;
	
	public LoginResultVO() {
		
	}

	/**
	 * Sets the private fields from its arguments, with uid going into mmbuid; the public points,
	 * login method, balance and coupon count keep their defaults.
	 */
	public LoginResultVO(String rescode, String msg, String sid,
			String newopu, String uid, String username, String phone,
			int level, boolean password, String nickname) {
		super();
		this.rescode = rescode;
		this.msg = msg;
		this.sid = sid;
		this.newopu = newopu;
		this.mmbuid = uid;
		this.username = username;
		this.phone = phone;
		this.level = level;
		this.nickname = nickname;
	}
	
	public String getNickname() {
		return nickname;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRescode() {
		return rescode;
	}

	public void setRescode(String rescode) {
		this.rescode = rescode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getNewopu() {
		return newopu;
	}

	public void setNewopu(String newopu) {
		this.newopu = newopu;
	}

	public void setMmbuid(String mmbuid) {
		this.mmbuid = mmbuid;
	}

	/** 自助服务记录按用户保存时用的键: 用户uid */
	public String getCartId() {
		return mmbuid;
	}

	/**
	 * Returns the same value as getCartId, since both read mmbuid, so one setMmbuid call changes
	 * both.
	 */
	public String getMmbuid() {
		return mmbuid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getLevel() {
		return level;
	}
	
	@Override
	public String toString() {
		return "LoginResult [rescode=" + rescode + ", msg=" + msg
				+ ", sid=" + sid + ", newopu="
				+ newopu + ", mmbuid=" + mmbuid + ", username=" + username
				+ ", nickname=" + nickname + ", phone=" + phone + ", level="
				+ level 
				+ ", curLevelStartPoint=" + curLevelStartPoint
				+ ", curPoint=" + curPoint + ", nextLevelStartPoint="
				+ nextLevelStartPoint + ", loginMethod=" + loginMethod
				+ "]";
	}
	
}
