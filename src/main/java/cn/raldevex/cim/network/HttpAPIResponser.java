package cn.raldevex.cim.network;

import cn.raldevex.ichat.model.DBChatMessages;

import java.util.Map;

/**
 * Callback for an HTTP request: reports the request code and message state changes, and supplies
 * the request parameters.
 */
public interface HttpAPIResponser {

	 /**
	 * @Description: 发送请求
	 * @param code:请求的code
	 */
    void onRequest(int code);
    /**
     * @Description: 消息的状态改变.如发送中 到 发送成功或发送失败
     * @param chatMessages 信息对象
     */
    void onMsgStateChanged(DBChatMessages chatMessages);

    /**
     * @Description: 获得请求的参数map
     */

    Map<String, Object> getRequestParams();

}
