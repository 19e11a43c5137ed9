/*
 * Serializable data for display template 312. It extends BaseVO and adds a primary and a secondary
 * list of picture entries.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 显示模板312的数据模型封装类
 * 
 */
public class Template312VO extends BaseVO implements Serializable {
	/**
	 * The two lists are stored and returned separately. Setting one leaves the other untouched,
	 * and both stay null until set.
	 */
	private List<BaseDataPictureVO> primaryList;
	private List<BaseDataPictureVO> secondaryList;
	public List<BaseDataPictureVO> getPrimaryList() {
		return primaryList;
	}
	public void setPrimaryList(List<BaseDataPictureVO> primaryList) {
		this.primaryList = primaryList;
	}
	public List<BaseDataPictureVO> getSecondaryList() {
		return secondaryList;
	}
	public void setSecondaryList(List<BaseDataPictureVO> secondaryList) {
		this.secondaryList = secondaryList;
	}
	@Override
	public String toString() {
		return "Template312VO [t1=" + primaryList + ", t2=" + secondaryList
				+ "]";
	}
	
	

}
