/*
 * Holds the logged-in user's account, level, points, balance and coupon count for Java
 * serialization.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfo implements Serializable {
	public String username;
	public String nickname;
	public String password;
	public String phone;
	public int level;
	public float curLevelStartPoint;
	public float curPoint;
	public float nextLevelStartPoint;
	public float balance;
	public int couponCount;
}
