/*
 * Parameter names for the fields of a chat message: sender, receiver, message ID, content type,
 * clock vector, client ID, content and file. Each value equals its constant's own name.
 */
package cn.raldevex.ichat;

/**消息参数 */
	public interface Constant$MsgParams
	{
		public final static String sender = "sender";// 消息发送方
		public final static String receiver = "receiver";// 消息接收方
		public final static String mType = "mType";// 消息体分类
		public final static String mId = "mId";// 消息唯一ID
		public final static String cType = "cType";// 内容(或文件)类型
		public final static String vc = "vc";// 节点时钟向量
		public final static String clientId = "clientId";// 客户端唯一编号
		public final static String content = "content";// 消息内容（文本或文件地址）
		public final static String file = "file";// 文件
	}
