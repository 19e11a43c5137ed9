/*
 * Serializable login record; ReceiverMsgVO copies its name and userId through
 * GlobalStaticVar.loginResult.
 */
package cn.raldevex.ichat.model;

import cn.raldevex.ichat.util.FastJsonUtil;

import java.io.Serializable;

/**
 * 客服聊天登录信息
 */
public class LoginResult implements Serializable{
	private static final long serialVersionUID = 3501478328258667094L;
	/**
	 * name and phone default to empty strings, level to 0, type to 1 and userId to 0, while sid,
	 * newopu and mmbuid start null.
	 */
	public String name="";//用户名
	public String phone="";//移动电话
	public int level=0;//用户等级
	
	//用户类型
	public int type=1;
	
	public String sid;//用户在服务器上的id
	public String newopu;//用户加密后的id
	public String mmbuid;//客服聊天平台平台用到的必需参数
	public int userId =0;
	@Override
	public String toString() {
		return FastJsonUtil.getJsonString(this);
	}
	
	
	
}
