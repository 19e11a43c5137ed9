/*
 * Holds one advert: a first flag, an id, image and link URLs, a begin and end time as longs, an
 * int direction, an optional text style with title and content, a version string and a list of
 * NotifyActionVO actions. Private fields are filled through setters and public ones by direct
 * assignment. Only the two times have getters.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FirstAdvertImgVO implements Serializable {

	private boolean first;

	private int advertId;
	
	private String imgUrl;
	
	private String linkUrl;
	
	private long beginTime;
	
	private long endTime;
	
	/**
	 * Public and never initialised here, so it stays null until a caller assigns a list, and
	 * toString then prints null.
	 */
	public ArrayList<NotifyActionVO> actionList;
	
	/** 广告样式 */
	private int direction;

	/** 是否文字样式 */
	public boolean textStyle;

	/** 标题 */
	public String title;

	/** 内容 */
	public String content;
	
	/**版本**/
	public String version;
	
	public long getBeginTime() {
		return beginTime;
	}

	public void setAdvertId(int advertId) {
		this.advertId = advertId;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}	
	
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public long getEndTime() {
		return endTime;
	}
	
	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	@Override
	public String toString() {
		return "FirstAdverstImgVO{" +
				"actionList=" + actionList +
				", isFirst=" + first +
				", id=" + advertId +
				", imgUrl='" + imgUrl + '\'' +
				", linkUrl='" + linkUrl + '\'' +
				", beginTime=" + beginTime +
				", endTime=" + endTime +
				", direction=" + direction +
				", isTextStyle=" + textStyle +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", v='" + version + '\'' +
				'}';
	}
}
