/*
 * Serializable navigation bar entry with an id and a display name.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 导航栏实体
 * 
 */
public class NavItemVO implements Serializable {

	public int id;
	public String name;
}
