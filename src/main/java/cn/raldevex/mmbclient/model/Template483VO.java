/*
 * Template data with four lists of CharacterPictureBaseData image-and-label entries, plus the
 * level and remark from BaseVO.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 模板483
 * 
 */
public class Template483VO extends BaseVO implements Serializable {

	private List<CharacterPictureBaseData>	firstList;
	private List<CharacterPictureBaseData>	secondList;
	private List<CharacterPictureBaseData>	thirdList;
	private List<CharacterPictureBaseData>	fourthList;

	public List<CharacterPictureBaseData> getFirstList() {
		return firstList;
	}

	/**
	 * Each setter keeps the caller's list reference rather than a copy, so later edits show
	 * through the matching getter, and unset lists stay null.
	 */
	public void setFirstList(List<CharacterPictureBaseData> firstList) {
		this.firstList = firstList;
	}

	public List<CharacterPictureBaseData> getSecondList() {
		return secondList;
	}

	public void setSecondList(List<CharacterPictureBaseData> secondList) {
		this.secondList = secondList;
	}

	public List<CharacterPictureBaseData> getThirdList() {
		return thirdList;
	}

	public void setThirdList(List<CharacterPictureBaseData> thirdList) {
		this.thirdList = thirdList;
	}

	public List<CharacterPictureBaseData> getFourthList() {
		return fourthList;
	}

	public void setFourthList(List<CharacterPictureBaseData> fourthList) {
		this.fourthList = fourthList;
	}

	/**
	 * Prints the lists as t1 to t4; the level and remark from BaseVO are not included.
	 */
	@Override
	public String toString() {
		return "Template483VO [t1=" + firstList + ", t2=" + secondList + ", t3=" + thirdList + ", t4=" + fourthList + "]";
	}
}
