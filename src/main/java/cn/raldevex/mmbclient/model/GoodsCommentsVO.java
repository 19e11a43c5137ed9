/*
 * One page of goods reviews: an overall rating that starts at 5.0, a total count, a hasMore flag,
 * a page number that starts at 0, and the list of GoodsCommentsContentVO entries. The list stays
 * null until setContents runs.
 */
package cn.raldevex.mmbclient.model;

import java.util.List;

public class GoodsCommentsVO {
	
	public float rating = 5.0F;
	private int count;
	private boolean hasMore;
	public int page = 0;
	private List<GoodsCommentsContentVO> contents;
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setContents(List<GoodsCommentsContentVO> content) {
		this.contents = content;
	}
	
	public void setHasMore(boolean hasMore){
		this.hasMore = hasMore;
	}
	
	public List<GoodsCommentsContentVO> getContents() {
		return contents;
	}

	@Override
	public String toString() {
		return "GoodsCommentsVO [content=" + contents + ", hasMore="
				+ hasMore + "]";
	}
}
