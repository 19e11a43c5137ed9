package cn.raldevex.cim.android;

import android.net.NetworkInfo;

import cn.raldevex.cim.network.HttpAPIResponser;
import cn.raldevex.cim.nio.mutual.Message;
import cn.raldevex.cim.nio.mutual.ReplyBody;

/**
 * 
 * @类别: 推送连接的事件回调, 在主线程调用
 */
public interface OnCIMMessageListener extends HttpAPIResponser {

	/** 收到服务端推送的消息 */
	void onMessageReceived(Message message);

	/** 收到服务端对请求(如绑定)的应答 */
	void onReplyReceived(ReplyBody replyBody);

	/** 网络状态变化 */
	void onNetworkChanged(NetworkInfo networkInfo);

	/** 连接状态 */
	void onConnectionStatus(boolean isConnected);

	/** 连接成功 */
	void onConnectionSucceed();

	/** 连接断开 */
	void onConnectionClosed();

	/** 本地时间与服务端时间的差 */
	void onTimerOffChanged(long timerOff);
}
