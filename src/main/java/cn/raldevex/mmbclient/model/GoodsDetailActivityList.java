/*
 * A single activity attached to a goods detail: an int type, a name and a URL. Both strings start
 * empty, so the getters return "" rather than null before they are set.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class GoodsDetailActivityList implements Serializable {
	private int type;
	private String name = "";
	private String url = "";
	
	public String getUrl() {
		return url;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getType() {
		return type;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return "GoodsDetailActivityList [type=" + type + ", name=" + name
				+ ", u=" + url + "]";
	}
}
