/*
 * Holds the URL of one size chart image.
 */
package cn.raldevex.mmbclient.model;

/**
 * 尺码表图片数据封装类
 * 
 */
public class SizeImgsVO
{
    /**
     * Starts as an empty string, so getImgUrl returns non-null unless null is set explicitly.
     */
    private String imgUrl = "";

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        return "SizeImgsVO [imgUrl=" + imgUrl + "]";
    }
}
