/*
 * Holds one text entry with a name, a loading URL and a list type, all behind getters and setters;
 * the text template classes keep lists of it.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 基本的文字数据
 * 
 */
public class CharacterBaseData implements Serializable {
	
	private String				loadingUrl;
	
	/**
	 * An int that stays 0 until setListType runs.
	 */
	private int					listType;
	
	private String				name;
	
	public String getLoadingUrl() {
		return loadingUrl;
	}
	
	public void setLoadingUrl(String loadingUrl) {
		this.loadingUrl = loadingUrl;
	}
	
	public void setListType(int listType) {
		this.listType = listType;
	}
	
	public int getListType() {
		return listType;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "CharacterBaseData [loadingUrl=" + loadingUrl + ", listType=" + listType + ", name=" + name + "]";
	}
}
