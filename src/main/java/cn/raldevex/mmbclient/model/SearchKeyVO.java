/*
 * Serializable search result link: the suggestion list, the original query key, the search type
 * and the target URL.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果链接实体
 * 
 */
public class SearchKeyVO implements Serializable {
	/** 搜索提示列表 */
	private List<String> list;
	/** 保存原始查询字段 */
	public String key;
	/** 搜索类型 */
	public String type;
	
	/** 链接地址 */
	public String url;

	@Override
	public String toString() {
		return "SearchKeyVO [list=" + list + ", key=" + key + ", url=" + url
				+ ", type=" + type + "]";
	}
	
}
