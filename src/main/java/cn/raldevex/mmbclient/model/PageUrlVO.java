/*
 * Serializable record of a page that was entered: its type, id and URL, plus a sort type, a list
 * type and free-form extra data.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 保存页面的url
 * extra 保存页面的额外数据属性
 * 
 */
public class PageUrlVO implements Serializable {
	
	/** 页面类型 */
	private int pageType;
	/** 页面ID */
	private int pageId;
	/** 排序类型 */
	private int sortType = -1;
	/** 进入的页面的url */
	private String url;
	/** 列表类型 */
	private int listType;
	/** 页面的额外数据属性 */
	private String extra ;
	
	
	

	/**
	 * Sets only type, id and URL. The other fields start at their defaults: sortType -1, listType
	 * 0, extra null.
	 */
	public PageUrlVO(int pageType, int pageId, String url) {
		super();
		this.pageType = pageType;
		this.pageId = pageId;
		this.url = url;
	}
	
	
	public String getExtra() {
		return extra;
	}

	
	/**
	 * Until this is called, getSortType returns -1 rather than 0.
	 */
	public void setSortType(int sortType) {
		this.sortType = sortType;
	}
	
	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getSortType() {
		return sortType;
	}

	/**
	 * @param listType 列表类型
	 */
	public void setListType(int listType) {
		// Until this is called, getListType returns 0.
		this.listType = listType;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	
	public String getUrl() {
		return url;
	}

	/**
	 * @return the pageType
	 */
	public int getPageType() {
		return pageType;
	}

	/**
	 * @return the pageId
	 */
	public int getPageId() {
		return pageId;
	}

	/**
	 * @return the listType
	 */
	public int getListType() {
		return listType;
	}


	@Override
	public String toString() {
		return "PageUrlVO [pageType=" + pageType + ", pageId=" + pageId
				+ ", listType=" + listType + "]";
	}
	
	

	

}
