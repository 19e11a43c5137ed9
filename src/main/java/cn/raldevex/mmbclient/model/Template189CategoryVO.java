/*
 * Serializable second-level column of template 189: a category name plus its content items.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 品类覆盖189模板二级栏目封装JavaBean
 * 
 */
public class Template189CategoryVO implements Serializable {
	private List<CharacterBaseData> cateContents;
	private String cateName;
	/**
	 * Returns the stored list reference, which is null until setCateContents is called.
	 */
	public List<CharacterBaseData> getCateContents() {
		return cateContents;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public void setCateContents(List<CharacterBaseData> cateContents) {
		this.cateContents = cateContents;
	}
	public String getCateName() {
		return cateName;
	}
	@Override
	public String toString() {
		// The label reads Template189VO, not the name of this class.
		return "Template189VO [cateContent=" + cateContents
				+ ", cateName=" + cateName + "]";
	}
	
}
