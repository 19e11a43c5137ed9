/*
 * Template data with three lists of CharacterPictureBaseData image-and-label entries, plus the
 * level and remark from BaseVO.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 模板444
 * 
 */
public class Template444VO extends BaseVO implements Serializable {

	private List<CharacterPictureBaseData>	firstList;
	private List<CharacterPictureBaseData>	secondList;
	private List<CharacterPictureBaseData>	thirdList;

	public List<CharacterPictureBaseData> getFirstList() {
		return firstList;
	}

	/**
	 * Each setter keeps the caller's list reference, so later edits to that list show through the
	 * matching getter; unset lists stay null.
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

	/**
	 * Prints the lists as t1 to t3 through each entry's toString.
	 */
	@Override
	public String toString() {
		return "Template444VO [t1=" + firstList + ", t2=" + secondList + ", t3=" + thirdList + "]";
	}
}
