/*
 * Groups a filter's options under a key, a display name and an int type, together with the list of
 * FilterContentVO choices. The two-argument constructor sets only the key and the content, so the
 * type stays 0 and the name stays null until their setters run. The list is stored by reference,
 * so changes callers make to its options, such as toggling selected, show through getFilterContent
 * and toString.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

public class FilterInfoVO implements Serializable {
	
	private int filterType;
	
	private String filterKey;
	
	private String filterName;
	
	private List<FilterContentVO> filterContent;
	
	public FilterInfoVO() {
		
	}
	
	public FilterInfoVO(String key, List<FilterContentVO> content) {
		this.filterKey = key;
		this.filterContent = content;
	}

	public int getFilterType() {
		return filterType;
	}

	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}

	public void setFilterKey(String filterKey) {
		this.filterKey = filterKey;
	}
	
	public void setFilterContent(List<FilterContentVO> filterContent) {
		this.filterContent = filterContent;
	}
	
	public String getFilterKey() {
		return filterKey;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public String getFilterName() {
		return filterName;
	}

	public List<FilterContentVO> getFilterContent() {
		return filterContent;
	}

	@Override
	public String toString() {
		return "FilterInfoVO [filterType=" + filterType + ", filterKey="
				+ filterKey + ", filterName=" + filterName + ", filterContent="
				+ filterContent + "]";
	}
}
