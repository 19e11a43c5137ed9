/*
 * Template data with five lists of BaseDataPictureVO picture entries, one list more than
 * Template393VO, plus the level and remark from BaseVO.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 五组图片数据的模板
 * 
 */
public class Template393WideVO extends BaseVO implements Serializable {

    private List<BaseDataPictureVO> firstList;
    private List<BaseDataPictureVO> secondList;
    private List<BaseDataPictureVO> thirdList;
    private List<BaseDataPictureVO> fourthList;
    private List<BaseDataPictureVO> fifthList;

    public List<BaseDataPictureVO> getFirstList() {
        return firstList;
    }

    /**
     * Each setter keeps the caller's list reference rather than a copy, so later changes show
     * through the matching getter, and any list never set stays null.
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

    public List<BaseDataPictureVO> getFifthList() {
        return fifthList;
    }

    public void setFifthList(List<BaseDataPictureVO> fifthList) {
        this.fifthList = fifthList;
    }

    /**
     * Prints the lists as t1 to t5 under the label Template393VO, so its log lines match those of
     * the four-list class except for the extra t5.
     */
    @Override
    public String toString() {
        return "Template393VO [t1=" + firstList + ", t2=" + secondList + ", t3=" + thirdList + ", t4=" + fourthList + ", t5=" + fifthList + "]";
    }
}
