/*
 * String codes classifying a message's category; they are strings, so compare them with equals.
 */
package cn.raldevex.ichat;

	public interface Constant$MessageType
	{
		//消息分类 0买卖消息 1系统通知 2意见反馈
		public final static String BUY_TYPE = "0";
		public final static String SYSTEM_TYPE = "1";
		public final static String SELL_TYPE = "2";
		public final static String TYPE_999 = "999";//测试用
	}
