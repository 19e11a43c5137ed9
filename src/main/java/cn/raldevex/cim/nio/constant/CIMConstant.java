/*
 * Constants shared by the push connection: the UTF-8 charset, request keys and server return
 * codes.
 */
package cn.raldevex.cim.nio.constant;

import java.nio.charset.Charset;

/**
 * 
 * @类别: 推送连接的常量
 */
public interface CIMConstant {

	/** 报文的编码 */
	Charset ENCODE_UTF8 = Charset.forName("UTF-8");

	/** 客户端发给服务端的请求 key */
	interface RequestKey {
		/**
		 * Key of the bind request that CIMPushManager.opened sends.
		 */
		String CLIENT_BIND = "client_bind";
	}

	/** 服务端应答的结果码 */
	interface ReturnCode {
		String CODE_200 = "200";
		String CODE_403 = "403";
	}
}
