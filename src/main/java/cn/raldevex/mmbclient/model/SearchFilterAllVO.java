/*
 * One goods-list filter: its key, the chosen name, a filter type and the category options under
 * it.
 */
package cn.raldevex.mmbclient.model;

import java.util.ArrayList;

/**
 * 商品列表筛选条件JavaBean
 */
public class SearchFilterAllVO {

	/** 筛选的类型key值 */
	public String filterKey;

	/** 筛选的类型下的筛选结果名字 */
	public String filterName;

	/** 筛选类型 */
	public int filterType;
	
    /**
     * Each element may carry its own nested catsList, so the options can form a tree.
     */
    public ArrayList<SearchFilterCatsVO> catsInfoList;

	@Override
	public String toString() {
		return "SearchFilterAllVO [filterKey=" + filterKey + ", filterName="
				+ filterName + ", filterType=" + filterType + ", catsInfoList="
				+ catsInfoList + "]";
	}

	
}
