/*
 * Template data with four lists of CharacterBaseData text entries, plus the level and remark from
 * BaseVO.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 通用模板412
 */
public class Template412VO extends BaseVO implements Serializable {

	private List<CharacterBaseData>	firstList;

	private List<CharacterBaseData>	secondList;

	private List<CharacterBaseData>	thirdList;

	private List<CharacterBaseData>	fourthList;

	public List<CharacterBaseData> getFirstList() {
		return firstList;
	}

	/**
	 * Each setter keeps the caller's list reference, so later changes to that list show through
	 * the matching getter; unset lists stay null.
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

	public List<CharacterBaseData> getFourthList() {
		return fourthList;
	}

	public void setFourthList(List<CharacterBaseData> fourthList) {
		this.fourthList = fourthList;
	}

	/**
	 * Prints the lists as t1 to t4; the level and remark from BaseVO are left out.
	 */
	@Override
	public String toString() {
		return "Template412VO [t1=" + firstList + ", t2=" + secondList + ", t3=" + thirdList + ", t4=" + fourthList + "]";
	}

}
