/*
 * Keeps one long-lived Netty client connection to the push server. init connects with a pipeline
 * of encoder, decoder and PushHandler. When the channel connects, opened keeps it and writes a
 * bind request. Decoded replies and messages are posted to a main-looper Handler and handed to a
 * fresh copy of the CIMListenerManager listeners. All static state is guarded by the class lock,
 * and the connect, stop and destroy steps also record their state in CIMDataConfig. No event
 * reaches listeners until init has created the Handler.
 */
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

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

/**
 * 
 * @类别: 推送长连接: 连接服务端, 以当前用户绑定, 把收到的消息和应答交给 CIMListenerManager 中的监听者(主线程)
 */
public class CIMPushManager {

	private static final String TAG = "CIMPushManager";
	private static final int CONNECT_TIMEOUT = 10 * 1000;

	/**
	 * Created on the first init and reused. destory clears it, so the next init builds a new one.
	 */
	private static ClientBootstrap bootstrap;
	/**
	 * Set only once a connection succeeds, and cleared by closeChannel or when that same channel
	 * disconnects.
	 */
	private static Channel channel;
	private static Handler handler;
	/**
	 * Read in opened to reject a connection that completes after stop was called.
	 */
	private static boolean manualStopped;

	/**
	 * 连接 host:port, 连上后发送绑定请求
	 */
	public static synchronized void init(Context context, String host, int port) {
		CIMDataConfig.putBoolean(context, CIMDataConfig.KEY_CIM_DESTORYED, false);
		CIMDataConfig.putBoolean(context, CIMDataConfig.KEY_MANUAL_STOP, false);
		manualStopped = false;
		if (handler == null) {
			// Bound to the main looper, so every listener callback runs on the UI thread.
			handler = new Handler(Looper.getMainLooper());
		}
		// Any earlier connection is closed before a new one is made. Its late disconnect event
		// will not clear the new channel (see channelDisconnected).
		closeChannel();
		if (bootstrap == null) {
			bootstrap = new ClientBootstrap(new NioClientSocketChannelFactory());
			bootstrap.setOption("connectTimeoutMillis", CONNECT_TIMEOUT);
			bootstrap.setPipelineFactory(new ChannelPipelineFactory() {
				@Override
				public ChannelPipeline getPipeline() {
					// Each new channel gets its own handler instances. Outgoing writes pass
					// through the encoder. Incoming data is decoded first and then reaches
					// PushHandler.
					return Channels.pipeline(new ClientMessageEncoder(), new ClientMessageDecoder(), new PushHandler());
				}
			});
		}
		ChannelFuture future = bootstrap.connect(new InetSocketAddress(host, port));
		future.addListener(new ChannelFutureListener() {
			@Override
			public void operationComplete(ChannelFuture f) {
				// A failed connect, including a timeout after CONNECT_TIMEOUT (10 seconds),
				// reaches listeners as onConnectionClosed.
				if (!f.isSuccess()) {
					Logger.e(TAG, "connect failed " + f.getCause());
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
		closeChannel();
	}

	/**
	 * 断开并释放连接器
	 */
	public static void destory(Context context) {
		ClientBootstrap b;
		synchronized (CIMPushManager.class) {
			CIMDataConfig.putBoolean(context, CIMDataConfig.KEY_CIM_DESTORYED, true);
			closeChannel();
			// The bootstrap is detached under the lock and released after the lock is let go.
			b = bootstrap;
			bootstrap = null;
		}
		// 释放时等待 I/O 线程结束, 而它们关闭连接时要取这个类的锁
		if (b != null) {
			b.releaseExternalResources();
		}
	}

	/**
	 * Every caller holds the class lock. Nulling the field at once means the later disconnect
	 * event of this channel finds no match and leaves the field alone.
	 */
	private static void closeChannel() {
		if (channel != null) {
			channel.close();
			channel = null;
		}
	}

	private static synchronized void opened(Channel c) {
		// If stop ran while the connect was still pending, the new channel is closed and no bind
		// is sent.
		if (manualStopped) {
			c.close();
			return;
		}
		channel = c;
		SentBody sent = new SentBody();
		sent.setKey(CIMConstant.RequestKey.CLIENT_BIND);
		// The account comes from the current user name at the moment the connection opens.
		sent.put("account", GlobalStaticVar.getUserName());
		sent.put("channel", "android");
		c.write(sent);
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
				// The items of a list are delivered in order within one main-thread task.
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
		// The listener list is copied again for each item. Objects that are neither ReplyBody nor
		// Message reach no callback.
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
		// The field is read once into a local. If init has never run, h is null and the event is
		// dropped.
		Handler h = handler;
		if (h != null) {
			h.post(r);
		}
	}

	private static class PushHandler extends SimpleChannelUpstreamHandler {

		@Override
		public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
			opened(e.getChannel());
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
		public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
			dispatch(e.getMessage());
		}

		@Override
		public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
			synchronized (CIMPushManager.class) {
				// The field is cleared only if it still refers to this channel, so a newer
				// connection made by init is kept.
				if (channel == e.getChannel()) {
					channel = null;
				}
			}
			dispatchClosed();
		}

		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
			Logger.e(TAG, "exceptionCaught " + e.getCause());
			// Closing the channel leads to channelDisconnected, which tells listeners the
			// connection has closed.
			e.getChannel().close();
		}
	}
}
