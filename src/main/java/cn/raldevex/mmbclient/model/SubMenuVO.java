package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 子菜单数据封装实体类
 * 
 */
public class SubMenuVO implements Serializable {
	private int id;
	private String name;
	private String ico;
	private String url;
	private String startDate;
	private String endDate;
	/**
	 * Serializable sub-menu entry with id, name, icon, URL, start and end dates, and parent id.
	 * The dates and the parent id are kept as strings, so comparing or ordering them requires
	 * parsing by the caller. toString prints the dates and parent id under snake_case labels.
	 */
	private String  parentId;

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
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

	
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	@Override
	public String toString() {
		return "SubMenuVO [id=" + id + ", name=" + name + ", ico=" + ico
				+ ", url=" + url + ", start_date=" + startDate + ", end_date="
				+ endDate + ", parent_id=" + parentId + "]";
	}

}
