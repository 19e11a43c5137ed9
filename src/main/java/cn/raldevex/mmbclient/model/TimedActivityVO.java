/*
 * Serializable timed activity: name, priority, start and end times, description, a public tag, an
 * image URL and a link URL. No method here relates the two times to each other or to the current
 * time, so checking that an activity is active falls to the caller.
 */
package cn.raldevex.mmbclient.model;

import java.io.Serializable;

/**
 * 定时活动JavaBean
 * 
 */
public class TimedActivityVO implements Serializable {
	/**名称*/
	private String name;
	/**优先级*/
	private int priority;
	/**活动开始时间*/
	private long startTime;
	/**活动结束时间*/
	private long endTime;
	/**描述*/
	private String description;
	/**标签*/
	public String tag;
	/**图片链接地址*/
	private String imageUrl;
	/**所带到的链接地址*/
	private String linkUrl;

	public long getStartTime() {
		return startTime;
	}


	/**
	 * Priority has a setter but no getter in this class.
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}


	/**
	 * Stored as a raw long; the unit comes from the code that fills it.
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}


	public void setName(String name) {
		this.name = name;
	}


	public long getEndTime() {
		return endTime;
	}


	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}


	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}


	public String getImageUrl() {
		return imageUrl;
	}


	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}


	public String getLinkUrl() {
		return linkUrl;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public String getDescription() {
		return description;
	}


}
