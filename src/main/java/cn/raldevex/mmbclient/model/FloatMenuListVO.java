/*
 * One floating-menu entry: an int id and, as strings, a name, icon, URL, start and end dates and
 * parent id. Each entry can hold a list of SubMenuVO children, so the menu forms a tree. Values
 * arrive through setters, and the id has a setter but is read back only by toString.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

public class FloatMenuListVO implements Serializable {
	
	private int menuId;
	
	private String name;
	
	private String ico;
	
	private String url;
	
	private String startDate;
	
	private String endDate;
	
	private String parentId;
	
	/**
	 * Null until setSubMenu runs, and the setter keeps the list it is given rather than a copy.
	 */
	private List<SubMenuVO> subMenu;
	
	
	public String getName() {
		return name;
	}

	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSubMenu(List<SubMenuVO> subMenu) {
		this.subMenu = subMenu;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public List<SubMenuVO> getSubMenu() {
		return subMenu;
	}

	@Override
	public String toString() {
		return "FloatMenuListVO [id=" + menuId + ", name=" + name + ", ico="
				+ ico + ", url=" + url + ", start_date=" + startDate
				+ ", end_date=" + endDate + ", parent_id=" + parentId
				+ ", subMenu=" + subMenu + "]"; 
	}
	
}
