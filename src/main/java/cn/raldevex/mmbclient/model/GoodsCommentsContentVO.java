/*
 * One review entry: a float score plus the text, source, date and image URL of the comment. The
 * four strings start as empty strings rather than null, so a reader can use them before any setter
 * runs, unless a setter is later given null.
 */
package cn.raldevex.mmbclient.model;

public class GoodsCommentsContentVO {
	
	private float score;
	private String content = "";
	private String source = "";
	private String contentDate = "";
	private String imgUrl = "";
	
	public float getScore() {
		return score;
	}

	public void setScore(float f) {
		this.score = f;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setContentDate(String date) {
		this.contentDate = date;
	}

	public String getContentDate() {
		return contentDate;
	}
	
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	@Override
	public String toString() {
		return "GoodsCommentsContentVO [score=" + score + ", content=" + content
				+ ", source=" + source + ", contentDate=" + contentDate
				+ ", imgUrl=" + imgUrl + "]";
	}
}
