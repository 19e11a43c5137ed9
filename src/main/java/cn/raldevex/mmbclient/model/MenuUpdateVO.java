/*
 * Wraps a server reply for updating menus. It holds menu and activity version codes, the menu list
 * and the full menu list, the activities list, image and base paths, and a free-text remark. The
 * setters and getters only store and return references.
 */
package cn.raldevex.mmbclient.model;

import java.util.ArrayList;

/**
 * 菜单更新的服务器数据封装类
 * 
 */
public class MenuUpdateVO {
	/**
	 * Both version codes start at -1. They have no setter here, so they keep that value unless
	 * something else assigns them.
	 */
	private int menuVersionCode = -1;
	private int activitiesVersionCode = -1;
	private ArrayList<MenuVO> menuList;
	private ArrayList<MenuVO> allMenuList;
	private ArrayList<ActivitiesVO> activitiesList;
	private String imgPath;
	private String basePath;
	/**
	 * Public and initialised to an empty string, so it reads as non-null until someone assigns
	 * null to it.
	 */
	public String remark = "";

	public ArrayList<ActivitiesVO> getActivitiesList() {
		return activitiesList;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setActivitiesList(ArrayList<ActivitiesVO> activitiesList) {
		this.activitiesList = activitiesList;
	}

	public ArrayList<MenuVO> getMenuList() {
		return menuList;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}

	public void setMenuList(ArrayList<MenuVO> menuList) {
		this.menuList = menuList;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getBasePath() {
		return basePath;
	}

	@Override
	public String toString() {
		return "MenuUpdateVO [menuVersionCode=" + menuVersionCode
				+ ", activitiesVersionCode=" + activitiesVersionCode
				+ ", menuList=" + menuList + ", allMenuList=" + allMenuList
				+ ", activitiesList=" + activitiesList + ", imgPath=" + imgPath
				+ ", basePath=" + basePath + "]";
	}

}
