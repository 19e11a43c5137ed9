/*
 * One node in a tree of filter categories: id, name, level, child categories and a checked flag.
 */
package cn.raldevex.mmbclient.model;

import java.util.ArrayList;

/**
 * 商品列表筛选条件JavaBean
 *
 */
public class SearchFilterCatsVO {

	/** 筛选的种类ID*/
	public int id;

	/** 筛选的种类名称 */
	public String catName;

	/** 筛选类型的等级 */
	public int level;

    /** 子种类列表 */
    public ArrayList<SearchFilterCatsVO> catsList;

    /**
     * Starts unchecked. It is public and mutable, so views toggle it directly.
     */
    public boolean isChecked = false;

	@Override
	public String toString() {
		return "SearchFilterCatsVO [id=" + id + ", level=" + level
				+ ", catName=" + catName + ", catsList=" + catsList
				+ ", isChecked=" + isChecked + "]";
	}

	
    
    
}
