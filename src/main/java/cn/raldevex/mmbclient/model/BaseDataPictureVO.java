/*
 * Holds one picture entry with an image URL, a loading URL, a list type, a width and a height, all
 * behind getters and setters; the picture template classes keep lists of these.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 仅仅的图片包括基本跳转数据(BaseDataPicture)
 * 
 */
public class BaseDataPictureVO implements Serializable {

    private String           imgUrl;

    private String           loadingUrl;

    private int              listType;
    
    /**
     * height and width are ints that stay 0 until their setters run, and toString leaves both out
     * of its output.
     */
    private int 		height;
    
    private int 		width;
    
    public int getWidth() {
		return width;
	}
    
    public void setWidth(int width) {
		this.width = width;
	}
    
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    
    public int getHeight() {
		return height;
	}
    
    public void setHeight(int height) {
		this.height = height;
	}
    
    public void setLoadingUrl(String loadingUrl) {
        this.loadingUrl = loadingUrl;
    }
    
    public String getImgUrl() {
        return imgUrl;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
    
    public String getLoadingUrl() {
        return loadingUrl;
    }
    
    public int getListType() {
        return listType;
    }
    
    @Override
    public String toString() {
        return "BaseDataPictureVO [imgUrl=" + imgUrl + ", loadingUrl=" + loadingUrl + ", listType=" + listType + "]";
    }
    
}
