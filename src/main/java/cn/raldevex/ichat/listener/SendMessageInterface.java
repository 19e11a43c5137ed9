/*
 * Single-method callback that hands a SendMsgVO to its implementer.
 */
package cn.raldevex.ichat.listener;

import cn.raldevex.ichat.model.SendMsgVO;

public interface SendMessageInterface {
	void onSendInfoToser(SendMsgVO sendMsgVO);
}
