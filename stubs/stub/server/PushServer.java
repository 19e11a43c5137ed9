// Stand-in for the chat push server (socket port 23456): binds users, stores, acknowledges and replays
// messages, answers as the agent; frames use the app's server codecs (XML in, JSON ended by byte 8 out).
package stub.server;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelException;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;

import cn.raldevex.cim.nio.filter.ServerMessageDecoder;
import cn.raldevex.cim.nio.filter.ServerMessageEncoder;
import cn.raldevex.cim.nio.mutual.SentBody;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class PushServer {
	static final int PORT = 23456;
	/** The agent every user is served by. */
	static final int AGENT_ID = 1;
	static final String AGENT_NAME = "kefu1";
	static final String AGENT_NICK_NAME = "客服小美";
	/** When set, the agent answers with this text each message of a user that chat.json's answers don't match. */
	static final String AUTO_REPLY_PROPERTY = "stub.push.agentReply";
	/** Request key of a second connection that speaks as the agent: data receiver, content. */
	static final String AGENT_MESSAGE = "agent_message";

	private static ServerBootstrap bootstrap;
	private static int nextId = 1;
	/** Every message by user account, in order: what the user sent and what the agent sent. */
	private static final Map<String, List<JSONObject>> log = new HashMap<>();
	/** The channel each account is bound on. */
	private static final Map<String, Channel> bound = new HashMap<>();

	private PushServer() {
	}

	static synchronized void start() {
		if (bootstrap != null) {
			return;
		}
		ServerBootstrap b = new ServerBootstrap(new NioServerSocketChannelFactory());
		b.setOption("reuseAddress", true);
		b.setPipelineFactory(new ChannelPipelineFactory() {
			@Override
			public ChannelPipeline getPipeline() {
				return Channels.pipeline(new ServerMessageEncoder(), new ServerMessageDecoder(), new Handler());
			}
		});
		try {
			b.bind(new InetSocketAddress("127.0.0.1", PORT));
		} catch (ChannelException e) {
			// another copy of this class (a second Robolectric sandbox in the same JVM) serves the port
			System.err.println("PushServer: port " + PORT + " already served: " + e);
			b.releaseExternalResources();
		}
		bootstrap = b;
	}

	/**
	 * A message the app posted to the chat API (form fields sender, receiver, cType, mType, content,
	 * clientId, mId). A feedback (cType 103) acknowledges the agent message mId; any other is stored.
	 * Returns the acknowledgement the app reads: {clientId, resCode 1}.
	 */
	static String receive(Map<String, String> form) {
		String sender = form.get("sender");
		JSONObject ack = new JSONObject();
		if ("103".equals(form.get("cType"))) {
			acknowledge(sender, parseInt(form.get("mId")));
		} else {
			JSONObject message = new JSONObject();
			synchronized (PushServer.class) {
				message.put("mId", nextId++);
			}
			message.put("mType", form.get("mType"));
			message.put("cType", form.get("cType"));
			message.put("content", form.get("content"));
			message.put("sender", sender);
			message.put("receiver", form.get("receiver"));
			message.put("serId", AGENT_ID);
			message.put("time", System.currentTimeMillis());
			message.put("acked", true);
			store(sender, message);
		}
		ack.put("clientId", parseInt(form.get("clientId")));
		ack.put("resCode", 1);
		return ack.toJSONString();
	}

	/** The agent sends a message (cType 0 text, 6 rating invitation, 10 red packet ...) to a user: stored, pushed at once when the user is bound. */
	static void agentSays(String account, String cType, String text) {
		JSONObject content = new JSONObject();
		content.put("t", text);
		JSONArray contents = new JSONArray();
		contents.add(content);
		JSONObject message = new JSONObject();
		Channel channel;
		synchronized (PushServer.class) {
			message.put("mId", nextId++);
			message.put("mType", "2");
			message.put("cType", cType);
			message.put("content", contents.toJSONString());
			message.put("sender", AGENT_NAME);
			message.put("receiver", account);
			message.put("serId", AGENT_ID);
			message.put("time", System.currentTimeMillis());
			message.put("acked", false);
			store(account, message);
			channel = bound.get(account);
		}
		if (channel != null && channel.isConnected()) {
			channel.write(frame(message));
		}
	}

	/** The whole log of one user, oldest first, as the chat API's message log hands it out. */
	static synchronized List<JSONObject> messages(String account) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject message : log.getOrDefault(account, new ArrayList<>())) {
			list.add(frame(message));
		}
		return list;
	}

	private static synchronized void store(String account, JSONObject message) {
		log.computeIfAbsent(account == null ? "" : account, k -> new ArrayList<>()).add(message);
	}

	private static synchronized void acknowledge(String account, int mId) {
		for (JSONObject message : log.getOrDefault(account == null ? "" : account, new ArrayList<>())) {
			if (message.getIntValue("mId") == mId) {
				message.put("acked", true);
			}
		}
	}

	/** The message as the client decoder reads it, without the server's own bookkeeping. */
	private static JSONObject frame(JSONObject message) {
		JSONObject copy = new JSONObject(message);
		copy.remove("acked");
		return copy;
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Binds the account to the channel, answers 200 with the agent, and replays what is unacknowledged. */
	private static void bind(Channel channel, String account) {
		List<JSONObject> pending = new ArrayList<>();
		synchronized (PushServer.class) {
			bound.put(account, channel);
			for (JSONObject message : log.getOrDefault(account, new ArrayList<>())) {
				if (!message.getBooleanValue("acked")) {
					pending.add(frame(message));
				}
			}
		}
		JSONObject serInfo = new JSONObject();
		serInfo.put("serId", AGENT_ID);
		serInfo.put("name", AGENT_NAME);
		serInfo.put("nickName", AGENT_NICK_NAME);
		JSONObject service = new JSONObject();
		service.put("resCode", 1);
		service.put("msg", AGENT_NICK_NAME);
		service.put("serInfo", serInfo);
		JSONObject data = new JSONObject();
		data.put("availService", service);
		data.put("lmCount", 0);
		JSONObject reply = new JSONObject();
		reply.put("key", "client_bind");
		reply.put("code", account.length() > 0 ? "200" : "403");
		reply.put("data", data.toJSONString());
		reply.put("time", System.currentTimeMillis());
		channel.write(reply.toJSONString());
		if (!pending.isEmpty() && account.length() > 0) {
			// several objects in one frame, split by byte 8 as the client decoder expects
			StringBuilder joined = new StringBuilder();
			for (JSONObject message : pending) {
				if (joined.length() > 0) {
					joined.append('\b');
				}
				joined.append(message.toJSONString());
			}
			channel.write(joined.toString());
		}
	}

	private static final class Handler extends SimpleChannelUpstreamHandler {
		@Override
		public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
			Object message = e.getMessage();
			if (!(message instanceof SentBody)) {
				return;
			}
			SentBody body = (SentBody) message;
			if ("client_bind".equals(body.getKey())) {
				String account = body.get("account");
				bind(e.getChannel(), account == null ? "" : account);
			} else if (AGENT_MESSAGE.equals(body.getKey())) {
				agentSays(body.get("receiver"), "0", body.get("content"));
			}
		}

		@Override
		public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
			Channel channel = e.getChannel();
			synchronized (PushServer.class) {
				bound.values().removeIf(c -> c == channel);
			}
		}

		@Override
		public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
			e.getChannel().close();
		}
	}
}
