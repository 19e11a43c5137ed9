/*
 * Template data with three lists of CharacterBaseData text entries; as a BaseVO it also carries a
 * level and a remark.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 通用模板325
 */
public class Template325VO extends BaseVO implements Serializable {

	private List<CharacterBaseData>	firstList;

	private List<CharacterBaseData>	secondList;

	private List<CharacterBaseData>	thirdList;

	public List<CharacterBaseData> getFirstList() {
		return firstList;
	}

	/**
	 * Each setter stores the caller's list itself, so later changes to that list show through the
	 * matching getter; each list stays null until its setter runs.
	 */
	public void setFirstList(List<CharacterBaseData> firstList) {
		this.firstList = firstList;
	}

	public List<CharacterBaseData> getSecondList() {
		return secondList;
	}

	public void setSecondList(List<CharacterBaseData> secondList) {
		this.secondList = secondList;
	}

	public List<CharacterBaseData> getThirdList() {
		return thirdList;
	}

	public void setThirdList(List<CharacterBaseData> thirdList) {
		this.thirdList = thirdList;
	}

	@Override
	public String toString() {
		return "Template325VO [t1=" + firstList + ", t2=" + secondList + ", t3=" + thirdList + "]";
	}

}
