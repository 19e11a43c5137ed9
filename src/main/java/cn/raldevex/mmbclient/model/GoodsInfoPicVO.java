/*
 * A named image for the goods info section: an image name and a URL, both empty strings by
 * default, set and read through plain accessors.
 */
package cn.raldevex.mmbclient.model;

public class GoodsInfoPicVO {
	private String imgName = "";
	private String imgUrl = "";
	public String getImgName() {
		return imgName;
	}
	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	
	@Override
	public String toString() {
		return "GoodsInfoPicVO [imgName=" + imgName + ", imgUrl=" + imgUrl
				+ "]";
	}
	
}
