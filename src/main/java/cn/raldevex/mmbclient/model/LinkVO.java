package cn.raldevex.mmbclient.model;

/**
 * 链接实体
 * 
 */
public class LinkVO {
	
	/** 链接地址*/
	public String url;
	/** 链接图标URL地址*/
	public String icon;
	/** 链接标题文字*/
	public String title;
}
