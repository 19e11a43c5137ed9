/*
 * Holds one card's title, kind, link URL, thumbnail, tag, start and end times and a status, all
 * private behind getters and setters; unlike most models here, it is not Serializable.
 */
package cn.raldevex.mmbclient.model;

public class ProductCardVO {

	private String title;
	private int kind;
	private String url;
	private String thumb;
	private String tag;
	/**
	 * startTime and endTime are longs, and kind and status are ints, all 0 until set; the code
	 * here gives no unit for the times.
	 */
	private long startTime;
	private long endTime;
	private int status;

	public String getTitle() {
		return title;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumb() {
		return thumb;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTag() {
		return tag;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getKind() {
		return kind;
	}

	public int getStatus() {
		return status;
	}
}
