/*
 * Holds a user's profile fields as public strings, written and read through Java serialization.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 个人资料
 */
public class PersonInfo implements Serializable {
	public String name;
	public String nickname;
	public String userSex;
	public String birthday;
	public String occupation;
	public String email;
	public String address;
	public String marriage;
	public String culture;
	public String income;
}
