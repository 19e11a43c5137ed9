/*
 * Template data with two lists of CharacterBaseData text entries, plus the level and remark from
 * BaseVO.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * template 412，两组文字数据
 */
public class Template412ShortVO extends BaseVO implements Serializable {
	
	private List<CharacterBaseData>	firstList;
	
	private List<CharacterBaseData>	secondList;
	
	public List<CharacterBaseData> getFirstList() {
		return firstList;
	}
	
	public void setFirstList(List<CharacterBaseData> firstList) {
		this.firstList = firstList;
	}
	
	public List<CharacterBaseData> getSecondList() {
		return secondList;
	}
	
	public void setSecondList(List<CharacterBaseData> secondList) {
		this.secondList = secondList;
	}

	/**
	 * Its toString label is Template412VO, the same label the four-list class uses, but it prints
	 * only t1 and t2.
	 */
	@Override
	public String toString() {
		return "Template412VO [t1=" + firstList + ", t2=" + secondList + "]";
	}
	
}
