/*
 * Parameter section of a goods detail: free text, size images, a hasMore flag and a public list of
 * GoodsParamDetailItem rows. The private fields go through setters, while the row list is assigned
 * directly and printed under the label content1.
 */
package cn.raldevex.mmbclient.model;

import java.util.List;

public class GoodsParamDetailVO {
	private String content = "";
	private List<SizeImgsVO> sizeImgs;
	private boolean hasMore;
	public List<GoodsParamDetailItem> detailContents;
	
	public List<SizeImgsVO> getSizeImgs() {
		return sizeImgs;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public void setSizeImgs(List<SizeImgsVO> sizeImgs) {
		this.sizeImgs = sizeImgs;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	@Override
	public String toString() {
		return "GoodsParamDetailVO [content=" + content + ", sizeImgs="
				+ sizeImgs + ", hasMore=" + hasMore + ", content1=" + detailContents
				+ "]";
	}

	
}
