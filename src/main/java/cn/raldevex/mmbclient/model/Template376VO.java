/*
 * Template data with three lists of BaseDataPictureVO picture entries, plus the level and remark
 * from BaseVO.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 模板376
 * 
 */
public class Template376VO extends BaseVO implements Serializable {

	private List<BaseDataPictureVO>	firstList;
	private List<BaseDataPictureVO>	secondList;
	private List<BaseDataPictureVO>	thirdList;

	public List<BaseDataPictureVO> getFirstList() {
		return firstList;
	}

	/**
	 * Setters keep the given list reference rather than a copy, and each list stays null until its
	 * setter runs.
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

	/**
	 * Prints the lists as t1 to t3, using each entry's own toString.
	 */
	@Override
	public String toString() {
		return "Template376VO [t1=" + firstList + ", t2=" + secondList + ", t3=" + thirdList + "]";
	}
}
