/*
 * Integer codes telling whether a message came from the client side or from customer service.
 */
package cn.raldevex.ichat;

/** 来源类型值客户端是0,客服是1 */
	public interface Constant$MessageComFrom
	{
		public final static int COMECLIENT = 0;
		public final static int COMESERVICE = 1;
	}
