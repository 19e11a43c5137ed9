/*
 * Template data with four lists of BaseDataPictureVO picture entries, plus the level and remark
 * from BaseVO.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 模板393
 * 
 */
public class Template393VO extends BaseVO implements Serializable {

	private List<BaseDataPictureVO>	firstList;
	private List<BaseDataPictureVO>	secondList;
	private List<BaseDataPictureVO>	thirdList;
	private List<BaseDataPictureVO>	fourthList;

	public List<BaseDataPictureVO> getFirstList() {
		return firstList;
	}

	/**
	 * Each setter keeps the caller's list reference, so later changes to that list show through
	 * the matching getter; unset lists stay null.
	 */
	public void setFirstList(List<BaseDataPictureVO> firstList) {
		this.firstList = firstList;
	}

	public List<BaseDataPictureVO> getSecondList() {
		return secondList;
	}

	public void setSecondList(List<BaseDataPictureVO> secondList) {
		this.secondList = secondList;
	}

	public List<BaseDataPictureVO> getThirdList() {
		return thirdList;
	}

	public void setThirdList(List<BaseDataPictureVO> thirdList) {
		this.thirdList = thirdList;
	}

	public List<BaseDataPictureVO> getFourthList() {
		return fourthList;
	}

	public void setFourthList(List<BaseDataPictureVO> fourthList) {
		this.fourthList = fourthList;
	}

	/**
	 * Prints the four lists as t1 to t4; the level and remark from BaseVO are not included.
	 */
	@Override
	public String toString() {
		return "Template393VO [t1=" + firstList + ", t2=" + secondList + ", t3=" + thirdList + ", t4=" + fourthList + "]";
	}
}
