/*
 * Home screen payload: a version string, a hasFunc flag, a title and description, a list of BaseVO
 * items, the floating-menu list, a waterfall list of GoodsInfoVO2 and a count. All of it moves
 * through setters and getters without copying, so the lists returned are the ones stored.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

public class HomeDataVO implements Serializable {
	
	private String version;
	/**
	 * A boxed Boolean that starts false. setHasFunc can still store null, and getHasFunc then
	 * returns null, which throws a NullPointerException if unboxed into a boolean.
	 */
	private Boolean hasFunc = false;
	private String title;
	private List<BaseVO> items;
	private List<FloatMenuListVO> menuList;
	private String description;
	private List<GoodsInfoVO2> fallWaterList;
	private int count;
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setHasFunc(Boolean hasFunc) {
		this.hasFunc = hasFunc;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFallWaterList(List<GoodsInfoVO2> fallWaterList) {
		this.fallWaterList = fallWaterList;
	}

	public List<GoodsInfoVO2> getFallWaterList() {
		return fallWaterList;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setMenuList(List<FloatMenuListVO> menuList) {
		this.menuList = menuList;
	}

	public String getDescription() {
		return description;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setItems(List<BaseVO> items) {
		this.items = items;
	}

	public String getTitle() {
		return title;
	}

	public List<FloatMenuListVO> getMenuList() {
		return menuList;
	}

	public Boolean getHasFunc() {
		return hasFunc;
	}

	public String getVersion() {
		return version;
	}

	public List<BaseVO> getItems() {
		return items;
	}

	@Override
	public String toString() {
		return "HomeDataVO [v=" + version + ", hasFunc=" + hasFunc + ", title="
				+ title + ", list=" + items + ", MenuList=" + menuList
				+ ", fallWaterList=" + fallWaterList + "]";
	}

}
