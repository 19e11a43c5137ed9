/*
 * Groups a client id, a Message list, a ReturnResult and a status code.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.cim.nio.mutual.Message;

import java.util.List;

public class BackStateVO {
	public int clientId; //客户id

	//列表
	public List<Message> leftMsg;
	public ReturnResult availService;
	
    public int resCode;//客服状态
	
	
}
