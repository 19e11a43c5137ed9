/*
 * Serializable chat message with public fields and no accessors. time defaults to the moment the
 * object is created, and every other field starts null or zero. CIMPushManager hands decoded
 * instances to onMessageReceived.
 */
package cn.raldevex.cim.nio.mutual;

import java.io.Serializable;

/**
 * 
 * @类别: 服务端推送来的聊天消息, 也是发送消息的基类
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;

	/** "0" 单聊 "1" 系统 "2" 客服 */
	public String mType;
	public String cType;
	public String content;
	public String sender;
	public String receiver;
	public String file;
	public String imgUrl;
	public String voiceTime;
	public String userName;
	public String jsonMsg;
	public String serImg;
	public String productJsonInfo;
	public String orderofB;
	/** 消息时间: 新建的消息为当前时间, 服务端推来的消息由解析覆盖为服务端时间 */
	public long time = System.currentTimeMillis();
	public Integer mId;
	public Integer userId;
	public Integer serId;
	public Integer readState;
	/** 0:mms 1:msms */
	public int comFrom;
}
