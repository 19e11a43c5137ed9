/*
 * Holds one entry with an image URL, a loading URL, a list type, up to three text labels and a
 * rank and a weight, all private behind accessors. The picture-and-text template classes keep
 * lists of these, and Template467VO holds one directly.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 基本的图片包括名称数据(CharacterAndPictureBaseData)
 * 
 */
public class CharacterPictureBaseData implements Serializable {

    private String loadingUrl;
    
    private String imgUrl;
    
    private int listType;
    
    private String labelOne;
    
    private String labelTwo;
    
    private String labelThree;
    
    /**
     * rank and weight are ints that are set through setRank and setWeight and stay 0 until then.
     */
    private int rank;
    
    private int weight;
    
    public String getLoadingUrl() {
        return loadingUrl;
    }
    
    public void setRank(int rank) {
		this.rank = rank;
	}
    
    public void setLoadingUrl(String loadingUrl) {
        this.loadingUrl = loadingUrl;
    }
    
    public String getImgUrl() {
        return imgUrl;
    }
    
    public void setWeight(int weight) {
		this.weight = weight;
	}
    
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    
    public int getListType() {
        return listType;
    }
    
    public void setListType(int listType) {
        this.listType = listType;
    }
    
    public void setLabelOne(String labelOne) {
        this.labelOne = labelOne;
    }
    
    public String getLabelOne() {
        return labelOne;
    }
    
    public void setLabelTwo(String labelTwo) {
        this.labelTwo = labelTwo;
    }
    
    public String getLabelTwo() {
        return labelTwo;
    }
    
    public void setLabelThree(String labelThree) {
        this.labelThree = labelThree;
    }
    
    public String getLabelThree() {
        return labelThree;
    }
    
    /**
     * Prints labelOne and labelTwo under the short keys l1 and l2; labelThree, rank and weight do
     * not appear in the output.
     */
    @Override
    public String toString() {
        return "CharacterAndPictureBaseData [loadingUrl=" + loadingUrl + ", imgUrl=" + imgUrl + ", listType=" + listType + ", l1=" + labelOne + ", l2="
                + labelTwo + "]";
    }
    
}
