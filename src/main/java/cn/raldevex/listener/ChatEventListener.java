/*
 * Callback contract for chat events, delivering messages, expression lists, database refreshes,
 * timer values, errors, network state, server results and connection status. Each event has its
 * own method, and nothing in this code sets the order of calls.
 */
package cn.raldevex.listener;

import android.net.NetworkInfo;

import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.ExpressionListVO;
import cn.raldevex.ichat.model.ReturnResult;

import java.util.List;

public interface ChatEventListener {

	void onMessageReceived(DBChatMessages message);

	void onMsgStateChanged(DBChatMessages message);

	void onGerExpression(List<ExpressionListVO> expressionList);

	void onFlushDbData(List<DBChatMessages> dbData, int list);

	void onTimerOffChanged(long timerOff);
	
	void onError(int operation);
	
	void onOffLine();

	void onheadPic(String headPic);

	void onNetworkChanged(NetworkInfo networkState);

	void onConnectSerSuccess(ReturnResult result);

	void getSerStateInfo(ReturnResult result, int code);
	
	void isBlackList();
	
	void onConnectionClosed();
	
	void onConnectionSucceed();

	void onRequest(int request);
	
	void onConnectionStatus(boolean isConnected);
}
