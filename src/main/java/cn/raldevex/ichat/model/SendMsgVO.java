/*
 * Builds an outgoing one-to-one chat message from a content type code and some text. The routing
 * fields come from the global service constants, and the user fields come from the current login
 * result.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.cim.nio.mutual.Message;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.util.FastJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送消息JSON格式定义
 * 
 */
public class SendMsgVO extends Message {
	private static final long serialVersionUID = 1L;

	/**
	 * m_cType must be non-null because equals is called on it. The content is stored both raw and
	 * inside a one-element content list.
	 */
	public SendMsgVO(String m_cType, String content) {
		List<MessageContent> mContentList = new ArrayList<MessageContent>();
		MessageContent mContent = new MessageContent();
		this.cType = m_cType;
		this.mType = "0";// "0"：单聊消息 1：群聊消息
		this.comFrom = 0;// 0:mms 1:msms
		this.receiver = GlobalStaticVar.SERVICE_NAME;
		this.serId = GlobalStaticVar.SERVICE_ID;
		// With no login result, userName and userId keep their inherited values, and sender copies
		// whatever userName then holds.
		if (GlobalStaticVar.loginResult != null) {
			this.userName = GlobalStaticVar.loginResult.name;
			this.userId = GlobalStaticVar.loginResult.userId;
		}
		this.sender = this.userName;

		// Only type "1" puts the content into u. Every other code, listed or not, puts it into t,
		// so the branches differ only for "1".
		if (m_cType.equals("1")) {// 图片消息
			mContent.u = content;
		} else if (m_cType.equals("0")) {// 文本消息
			mContent.t = content;
		}else if(m_cType.equals("4")){//语音消息
			mContent.t = content;
		}else if(m_cType.equals("2")){//价格
			mContent.t = content;
		}else if(m_cType.equals("3")){//价格
			mContent.t = content;
		}else if(m_cType.equals("5")){//客户评分
			mContent.t = content;
		}else if(m_cType.equals("6")){//最多客服
			mContent.t = content;
		}else if(m_cType.equals("101")){//关闭聊天窗口
			mContent.t = content;
		}else if(m_cType.equals("8")){//创建会话失败
			mContent.t = content;
		}else if(m_cType.equals("103")){//等待提示
			mContent.t = content;
		}else {
			mContent.t = content;
		}
		mContentList.add(mContent);
		try {
			// jsonMsg takes the list's toString, so its text form depends on MessageContent's own
			// toString.
			this.jsonMsg = mContentList.toString();
			this.content = content;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
		return FastJsonUtil.getJsonString(this);
	}
}
