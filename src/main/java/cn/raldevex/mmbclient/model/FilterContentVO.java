/*
 * One selectable option inside a filter: an id, a display name, an optional extra string, and a
 * selected flag that starts false. The three-argument constructor chains to the two-argument one,
 * so id and name are set the same way in both. The no-argument form leaves the id at 0 and the
 * strings null until the setters run.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

public class FilterContentVO implements Serializable {
	
	private int filterId;
	
	private String filterName;
	
	private String extra;
	
	private boolean selected = false;
	
	public FilterContentVO() {
		
	}
	
	public FilterContentVO(int id, String name) {
		this.filterId = id;
		this.filterName = name;
	}
	
	public FilterContentVO(int id, String name, String extra) {
		this(id, name);
		this.extra = extra;
	}
	
	public String getExtra() {
		return extra;
	}

	public void setFilterId(int filterId) {
		this.filterId = filterId;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getFilterId() {
		return filterId;
	}
	
	public boolean isSelected() {
		return selected;
	}

	public String getFilterName() {
		return filterName;
	}

	@Override
	public String toString() {
		return "FilterContentVO [id=" + filterId + ", name=" + filterName
				+ ", selected=" + selected + "]";
	}

}
