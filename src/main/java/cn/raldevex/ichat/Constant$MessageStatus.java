/*
 * Integer codes for a message's send state and the outcomes of getting a customer-service agent.
 * Sending is negative, which keeps it apart from the 0 and 1 send results. The values are distinct
 * but not contiguous, so compare them by name rather than testing ranges.
 */
package cn.raldevex.ichat;

/** 消息状态常量值 */
	public interface Constant$MessageStatus
	{
		public final static int STATUS_SENDING = -5;
		public final static int STATUS_SENDED_FAILED = 0;
		public final static int STATUS_SENDED_SUCCESS = 1;
		public final static int STATUS_LEAVEWORD = 2;
		public final static int STATUS_FIRSTBIND = 3;
		public final static int STATUS_REBIND = 6;
		public final static int STATUS_GETSERVICE = 7;
		public final static int STATUS_OLDSERBUSY = 9;
		public final static int STATUS_ALLBUSY = 10;
		public final static int STATUS_NOONLIEN = 11;
		public final static int STATUS_NOWORKTIME = 12;
	}
