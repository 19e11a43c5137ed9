/*
 * Serializable related link shown in search: id, name, record count for its type, type string and
 * category level.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 搜索相关链接实体
 * 
 */
public class SearchVO implements Serializable {
	/** 相关链接ID */
	public int id;
	/** 相关链接名称 */
	public String name;
	/** 该相关链接类型下的记录的条数 */
	public int count;
	/** 相关链接类型 */ 
	public String type;
	/** 相关链接类别级别 */
	public int level;
	
	@Override
	public String toString() {
		return "SearchVO [id=" + id + ", name=" + name + ", count=" + count
				+ ", type=" + type + ", level=" + level + "]";
	}
	
	

}
