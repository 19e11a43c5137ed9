/*
 * Message built from a content type and a raw message string. It fixes mType to "2" and comFrom to
 * 1, and copies the user name and id from the global login result when one exists.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.cim.nio.mutual.Message;
import cn.raldevex.ichat.GlobalStaticVar;

public class ReceiverMsgVO extends Message{
	private static final long serialVersionUID = 1L;
	
	public ReceiverMsgVO(String cType,String msg){
		this.cType = cType;
		mType = "2";
		
		jsonMsg = msg;
		comFrom = 1;
		
		// Without a login result, userName and userId keep the values Message gives them.
		if(GlobalStaticVar.loginResult!=null){
			userName = GlobalStaticVar.loginResult.name;
			userId = GlobalStaticVar.loginResult.userId;
		}
		
	}

	/**
	 * Prints the inherited message fields but not userId.
	 */
	@Override
	public String toString() {
		return "ReceiverMsgVO [cType=" + cType + ", imgUrl=" + imgUrl
				+ ", voiceTime=" + voiceTime + ", mType=" + mType
				+ ", content=" + content + ", sender=" + sender
				+ ", receiver=" + receiver + ", file=" + file + ", time="
				+ time + ", userName=" + userName + ", productJsonInfo="
				+ productJsonInfo + ", mId=" + mId + ", jsonMsg=" + jsonMsg
				+ ", serImg=" + serImg + ", comFrom=" + comFrom + "]";
	}
}
