/*
 * Text content of a goods info section: the main content, titled blocks for tips and usage, image
 * and content headings, and a list of GoodsInfoPicVO images. The strings start as empty strings,
 * and the image list is null until setImgs stores the list it is given.
 */
package cn.raldevex.mmbclient.model;

import java.util.List;

public class GoodsInfoVO {
	
	private String content = "";
	private List<GoodsInfoPicVO> imgs;
	public String tip = "";
	public String tipTitle = "";
	public String useMethod = "";
	public String useMethodTitle = "";
	/** 商品图片-标题 */
	public String imgsTitle = "";
	/** 商品详情-标题 */
	public String contentTitle = "";

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public void setImgs(List<GoodsInfoPicVO> imgs) {
		this.imgs = imgs;
	}
	
	public List<GoodsInfoPicVO> getImgs(){
		return imgs;
	}
	
	@Override
	public String toString() {
		return "GoodsInfoVO [content=" + content + ", imgs=" + imgs + ", tip="
				+ tip + ", tipTitle=" + tipTitle + ", useMethod=" + useMethod
				+ ", useMethodTitle=" + useMethodTitle + ", imgsTitle="
				+ imgsTitle + ", contentTitle=" + contentTitle + "]";
	}

}
