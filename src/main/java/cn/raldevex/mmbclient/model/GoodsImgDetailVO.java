/*
 * One block of the image detail section: a text paragraph and an image URL. Both start as empty
 * strings, so the getters never return null unless a setter is given null.
 */
package cn.raldevex.mmbclient.model;

public class GoodsImgDetailVO {
	private String content = "";
	private String imgUrl = "";

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	
	@Override
	public String toString() {
		return "GoodsImgDetailVO [content=" + content + ", imgUrl=" + imgUrl
				+ "]";
	}

}
