package cn.raldevex.cim.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.raldevex.cim.nio.constant.CIMConstant;
import cn.raldevex.cim.nio.filter.ClientMessageDecoder;
import cn.raldevex.cim.nio.filter.ClientMessageEncoder;
import cn.raldevex.cim.nio.mutual.Message;
import cn.raldevex.cim.nio.mutual.ReplyBody;
import cn.raldevex.cim.nio.mutual.SentBody;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.util.Logger;

import java.net.InetSocketAddress;
import java.util.List;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * 
 * @类别: 推送长连接: 连接服务端, 以当前用户绑定, 把收到的消息和应答交给 CIMListenerManager 中的监听者(主线程)
 */
public class CIMPushManager {

	private static final String TAG = "CIMPushManager";
	private static final int CONNECT_TIMEOUT = 10 * 1000;

	private static NioSocketConnector connector;
	private static IoSession session;
	private static Handler handler;
	private static boolean manualStopped;

	/**
	 * 连接 host:port, 连上后发送绑定请求
	 */
	public static synchronized void init(Context context, String host, int port) {
		CIMDataConfig.putBoolean(context, CIMDataConfig.KEY_CIM_DESTORYED, false);
		CIMDataConfig.putBoolean(context, CIMDataConfig.KEY_MANUAL_STOP, false);
		manualStopped = false;
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		closeSession();
		if (connector == null) {
			connector = new NioSocketConnector();
			connector.setConnectTimeoutMillis(CONNECT_TIMEOUT);
			connector.getFilterChain().addLast("codec",
					new ProtocolCodecFilter(new ClientMessageEncoder(), new ClientMessageDecoder()));
			connector.setHandler(new PushHandler());
		}
		ConnectFuture future = connector.connect(new InetSocketAddress(host, port));
		future.addListener(new IoFutureListener<ConnectFuture>() {
			@Override
			public void operationComplete(ConnectFuture f) {
				if (!f.isConnected()) {
					Logger.e(TAG, "connect failed " + f.getException());
					dispatchClosed();
				}
			}
		});
	}

	/**
	 * 手动断开连接
	 */
	public static synchronized void stop(Context context) {
		CIMDataConfig.putBoolean(context, CIMDataConfig.KEY_MANUAL_STOP, true);
		manualStopped = true;
		closeSession();
	}

	/**
	 * 断开并释放连接器
	 */
	public static synchronized void destory(Context context) {
		CIMDataConfig.putBoolean(context, CIMDataConfig.KEY_CIM_DESTORYED, true);
		closeSession();
		if (connector != null) {
			connector.dispose();
			connector = null;
		}
	}

	private static void closeSession() {
		if (session != null) {
			session.closeNow();
			session = null;
		}
	}

	private static synchronized void opened(IoSession s) {
		if (manualStopped) {
			s.closeNow();
			return;
		}
		session = s;
		SentBody sent = new SentBody();
		sent.setKey(CIMConstant.RequestKey.CLIENT_BIND);
		sent.put("account", GlobalStaticVar.getUserName());
		sent.put("channel", "android");
		s.write(sent);
	}

	private static void dispatchClosed() {
		post(new Runnable() {
			@Override
			public void run() {
				for (OnCIMMessageListener listener : CIMListenerManager.getMessageListeners()) {
					listener.onConnectionClosed();
				}
			}
		});
	}

	/** 解码器可能一次给出一个对象, 也可能给出一个列表 */
	private static void dispatch(final Object o) {
		post(new Runnable() {
			@Override
			public void run() {
				if (o instanceof List) {
					for (Object item : (List<?>) o) {
						deliver(item);
					}
				} else {
					deliver(o);
				}
			}
		});
	}

	private static void deliver(Object o) {
		List<OnCIMMessageListener> listeners = CIMListenerManager.getMessageListeners();
		for (OnCIMMessageListener listener : listeners) {
			if (o instanceof ReplyBody) {
				listener.onReplyReceived((ReplyBody) o);
			} else if (o instanceof Message) {
				listener.onMessageReceived((Message) o);
			}
		}
	}

	private static void post(Runnable r) {
		Handler h = handler;
		if (h != null) {
			h.post(r);
		}
	}

	private static class PushHandler extends IoHandlerAdapter {

		@Override
		public void sessionOpened(IoSession s) {
			opened(s);
			post(new Runnable() {
				@Override
				public void run() {
					for (OnCIMMessageListener listener : CIMListenerManager.getMessageListeners()) {
						listener.onConnectionSucceed();
					}
				}
			});
		}

		@Override
		public void messageReceived(IoSession s, Object message) {
			dispatch(message);
		}

		@Override
		public void sessionClosed(IoSession s) {
			synchronized (CIMPushManager.class) {
				if (session == s) {
					session = null;
				}
			}
			dispatchClosed();
		}

		@Override
		public void exceptionCaught(IoSession s, Throwable cause) {
			Logger.e(TAG, "exceptionCaught " + cause);
			s.closeNow();
		}
	}
}
