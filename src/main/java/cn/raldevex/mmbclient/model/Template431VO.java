/*
 * Template data with two lists of CharacterPictureBaseData entries, each pairing an image with up
 * to three labels, plus the level and remark from BaseVO.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 模板431
 * 
 */
public class Template431VO extends BaseVO implements Serializable {

	private List<CharacterPictureBaseData>	firstList;
	private List<CharacterPictureBaseData>	secondList;

	public List<CharacterPictureBaseData> getFirstList() {
		return firstList;
	}

	/**
	 * Setters keep the caller's list reference, not a copy, and unset lists stay null.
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

	@Override
	public String toString() {
		return "Template431VO [t1=" + firstList + ", t2=" + secondList + "]";
	}
}
