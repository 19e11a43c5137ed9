/*
 * A recommendation block: a title plus the list of recommended items.
 */
package cn.raldevex.mmbclient.model;

import java.util.List;

/**
 * 推荐实体对象封装
 * 
 */
public class RmdContentVO {

	/** 标题 */
	private String rmdTitle;
	/** 推荐商品信息 */
	private List<RmdContentInfoVO> rmdContent;

	public String getRmdTitle() {
		return rmdTitle;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through
	 * getRmdContent.
	 */
	public void setRmdContent(List<RmdContentInfoVO> rmdContent) {
		this.rmdContent = rmdContent;
	}

	public void setRmdTitle(String rmdTitle) {
		this.rmdTitle = rmdTitle;
	}

	public List<RmdContentInfoVO> getRmdContent() {
		return rmdContent;
	}

	@Override
	public String toString() {
		return "RmdContentVO [rmdTitle=" + rmdTitle + ", rmdContent="
				+ rmdContent + "]";
	}

}
