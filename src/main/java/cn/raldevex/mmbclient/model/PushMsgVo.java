/*
 * Notification bar message: id, text, URL, time string, message type and a public sequence
 * counter.
 */
package cn.raldevex.mmbclient.model;

/**
 * 通知栏信息实体类
 * 
 */
public class PushMsgVo   {
	/**
	 * Public and starting at 0. No constructor touches it, so it changes only when assigned
	 * directly.
	 */
	public int sequence = 0;
	private int id;
	private String content;
	private String url;
	private String time;
	/** 消息类型 */
	private int msgType;


	public PushMsgVo() {

	}

	/**
	 * Leaves msgType at 0.
	 */
	public PushMsgVo(int id, String content, String url, String time) {

		this.id = id;
		this.content = content;
		this.url = url;
		this.time = time;

	}

	/**
	 * Delegates to the four-argument constructor, then sets the type. For example, (5, "hi", url,
	 * t, 3) yields id 5 and msgType 3.
	 */
	public PushMsgVo(int id, String content, String url, String time,
			int msgType) {
		this(id, content, url, time);
		this.msgType = msgType;
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getTime() {
		return time;
	}

	public int getMsgType() {
		return msgType;
	}

	@Override
	public String toString() {
		return "PushMsgVo [id=" + id + ", msgType=" + msgType + ", content="
				+ content + ", url=" + url + ", time=" + time + "]";
	}

}
