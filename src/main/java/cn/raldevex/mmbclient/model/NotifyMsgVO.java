/*
 * Push message data: id, target URL, title, body text, small and large image URLs, and a list of
 * actions.
 */
package cn.raldevex.mmbclient.model;

import java.util.ArrayList;

/**
 * 推送消息数据封装实体
 * 
 */
public class NotifyMsgVO {
	/** 推送消息唯一标识 */
	public long id = -1;
	/** 功能Url */
	public String url;
	/** 功能标题 */
	public String title;
	/** 消息正文 */
	public String contentText;
	/** 小图标 */
	public String smallImg;
	/** 大图标 */
	public String largeImg;
	/** 操作列表 */
	public ArrayList<NotifyActionVO> actionList;

	@Override
	public String toString() {
		// Uses short labels c, u and t for the content, URL and title.
		return "NotifyMsgVO [id=" + id + ", c=" + contentText + ", u=" + url
				+ ", t=" + title + ", smallImg=" + smallImg + ", largeImg="
				+ largeImg + ", actionList=" + actionList + "]";
	}

}
