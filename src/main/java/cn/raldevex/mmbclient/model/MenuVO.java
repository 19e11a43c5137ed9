/*
 * Serializable main or sub menu item: id, order index, label, link, normal and pressed icon URLs,
 * parent id, type, a local-image flag, a checked flag and a nested sub-menu list. The full
 * constructor decides each icon URL. When an image name is given and Constants.drawableNames maps
 * it to a non-empty value, that mapped value replaces the URL passed in. All other fields are
 * copied as given.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.ArrayList;

import cn.raldevex.mmbclient.config.Constants;

/**
 * 主菜单、自定义子菜单 JavaBean
 * 
 */
public class MenuVO implements Serializable {
	/** 菜单ID */
	private int menuId;
	/** 菜单排列序号 */
	private int menuOrderIndex;
	/** 菜单Label */
	private String menuLabel;
	/** 菜单链接地址 */
	private String menuLoadingUrl;
	/** 菜单图标默认图片 */
	private String menuNormalImageUrl;
	/** 菜单点击后图标 */
	private String menuPressedImageUrl;
	/** 父菜单Id */
	private int parentMenuId;
	/** 菜单类型 */
	private int menuType;
	/** 是否使用菜单的本地图片, true:是, false:否 */
	private boolean localImage;
	/** 是否已选中 */
	private boolean checked;
	/** 二级子菜单列表 */
	private ArrayList<MenuVO> subMenuList;

	/**
	 * Leaves every field at its Java default: zero ids, null strings and list, false flags. Values
	 * must be supplied through the setters, and only some fields have one.
	 */
	public MenuVO() {

	}

	/**
	 * 图片名称能对应到本地资源时，优先使用本地资源
	 */
	public MenuVO(int menuId, int order, String menuLabel, String menuLoadingUrl,
			String menuNormalImageUrl, String menuPressedImageUrl, int parentMenuId,
			int menuType, boolean localImage, ArrayList<MenuVO> subMenuList, String menuNormalImageName,
			String menuPressedImageName) {

		this.menuId = menuId;
		this.menuOrderIndex = order;
		this.menuLabel = menuLabel;
		this.menuLoadingUrl = menuLoadingUrl;
	
		//默认图标：有对应本地资源时使用本地
		if (menuNormalImageName != null) {
			String localUrl = Constants.drawableNames.get(menuNormalImageName);
			if (localUrl != null && !localUrl.equals("")) {
				this.menuNormalImageUrl = localUrl;
			} else {
				this.menuNormalImageUrl = menuNormalImageUrl;
			}
		} else {
			this.menuNormalImageUrl = menuNormalImageUrl;
		}
		
		//点击图标：有对应本地资源时使用本地
		if (menuPressedImageName != null) {
			String localPressedUrl = Constants.drawableNames.get(menuPressedImageName);
			if (localPressedUrl != null && !localPressedUrl.equals("")) {
				this.menuPressedImageUrl = localPressedUrl;
			} else {
				this.menuPressedImageUrl = menuPressedImageUrl;
			}
		} else {
			this.menuPressedImageUrl = menuPressedImageUrl;
		}
		
		this.parentMenuId = parentMenuId;
		this.menuType = menuType;
		// Stored exactly as the argument, not derived from whether either lookup succeeded.
		this.localImage = localImage;
		this.subMenuList = subMenuList;
	}

	public void setSubMenuList(ArrayList<MenuVO> subMenuList) {
		this.subMenuList = subMenuList;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setLocalImage(boolean localImage) {
		this.localImage = localImage;
	}

	public boolean isLocalImage() {
		return localImage;
	}

	public int getMenuType() {
		return menuType;
	}

	public int getParentMenuId() {
		return parentMenuId;
	}

	public int getMenuOrderIndex() {
		return menuOrderIndex;
	}

	public String getMenuNormalImageUrl() {
		return menuNormalImageUrl;
	}

	public String getMenuPressedImageUrl() {
		return menuPressedImageUrl;
	}

	public int getMenuId() {
		return menuId;
	}

	public String getMenuLabel() {
		return menuLabel;
	}

	public String getMenuLoadingUrl() {
		return menuLoadingUrl;
	}

	/**
	 * Returns the stored list itself. It is null when the no-arg constructor was used and no list
	 * was set.
	 */
	public ArrayList<MenuVO> getSubMenuList() {
		return subMenuList;
	}

	@Override
	public String toString() {
		return "MenuVO [menuId=" + menuId + ", menuOrderIndex="
				+ menuOrderIndex + ", menuLabel=" + menuLabel
				+ ", menuLoadingUrl=" + menuLoadingUrl
				+ ", menuNormalImageUrl=" + menuNormalImageUrl
				+ ", menuPressedImageUrl=" + menuPressedImageUrl
				+ ", parentMenuId=" + parentMenuId + ", menuType=" + menuType
				+ ", isLocalImage=" + localImage + ", subMenuList="
				+ subMenuList + "]";
	}

}
