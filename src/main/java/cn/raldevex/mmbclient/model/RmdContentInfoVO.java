/*
 * One recommended item: an image URL and the link it opens, with plain get and set accessors.
 */
package cn.raldevex.mmbclient.model;

/**
 * 推荐商品信息
 * 
 */
public class RmdContentInfoVO {

	/** 图片地址 */
	private String imgUrl;
	/** 链接地址 */
	private String loadUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLoadUrl() {
		return loadUrl;
	}

	public void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
	}

	@Override
	public String toString() {
		return "RmdContentInfoVO [imgUrl=" + imgUrl + ", loadUrl=" + loadUrl
				+ "]";
	}

}
