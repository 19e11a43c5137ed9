/*
 * Sends chat API requests over HttpURLConnection on one background thread and reports the outcome
 * for a chat message on the main thread. execute copies the responser's parameters, marks the
 * message as sending and notifies the responser, then queues post. post sends the body
 * URL-encoded, or as multipart when any value is a File, and returns the response text. That text
 * is parsed into a BackStateVO, whose resCode becomes the message state. Any failure sets the
 * failed state instead.
 */
package cn.raldevex.cim.network;

import android.os.Handler;
import android.os.Looper;

import cn.raldevex.ichat.Constant$MessageStatus;
import cn.raldevex.ichat.model.BackStateVO;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.util.FastJsonUtil;
import cn.raldevex.ichat.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * @类别: 把 HttpAPIResponser 给出的参数 POST 到聊天接口(有文件时用 multipart), 应答 BackStateVO 写回消息状态
 */
public class HttpAPIRequester {

	private static final String TAG = "HttpAPIRequester";
	private static final int TIMEOUT = 20 * 1000;
	/**
	 * Shared by all instances, so requests run one at a time in the order they were submitted.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	private final HttpAPIResponser responser;
	/**
	 * Results are applied to the message and reported through this main-looper handler.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public HttpAPIRequester(HttpAPIResponser responser) {
		this.responser = responser;
	}

	/**
	 * 发送不对应消息行的请求(回馈, 退出)
	 */
	public void execute(String url) {
		execute(url, null, 0);
	}

	/**
	 * 发送一条消息: 先置为发送中并通知 onMsgStateChanged (界面先列出问题, 再收到回答), 应答后置为应答的 resCode, 失败置为发送失败, 再通知 onMsgStateChanged
	 * @param isResend 0 新消息 1 重发, 交给 onRequest
	 */
	public void execute(final String url, final DBChatMessages message, int isResend) {
		// The parameters are copied into a new map at call time, so later changes to the
		// responser's map do not affect this request.
		final Map<String, Object> params = new HashMap<String, Object>(responser.getRequestParams());
		if (message != null) {
			// These steps run on the caller's thread before the request is queued.
			message.state = Constant$MessageStatus.STATUS_SENDING;
			responser.onRequest(isResend);
			responser.onMsgStateChanged(message);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				BackStateVO back = null;
				try {
					String json = post(url, params);
					back = FastJsonUtil.getSingleBean(json, BackStateVO.class);
				} catch (Exception e) {
					Logger.e(TAG, url + " " + e);
				}
				// Without a message the response is parsed but not reported.
				if (message == null) {
					return;
				}
				final BackStateVO result = back;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							// The server's resCode is stored as the message state as it is.
							message.state = result.resCode;
							message.backStateVO = result;
						} else {
							message.state = Constant$MessageStatus.STATUS_SENDED_FAILED;
						}
						responser.onMsgStateChanged(message);
					}
				});
			}
		});
	}

	private static String post(String url, Map<String, Object> params) throws Exception {
		boolean multipart = false;
		// A single File value makes the whole body multipart.
		for (Object value : params.values()) {
			if (value instanceof File) {
				multipart = true;
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		// The boundary is made from the current time in milliseconds.
		String boundary = "----cim" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
				: "application/x-www-form-urlencoded; charset=UTF-8");
		try {
		OutputStream out = conn.getOutputStream();
		try {
			if (multipart) {
				writeMultipart(out, params, boundary);
			} else {
				StringBuilder body = new StringBuilder();
				for (Map.Entry<String, Object> entry : params.entrySet()) {
					// Null values are left out. For example, {a=1, b="x y"} becomes a=1&b=x+y, in
					// HashMap iteration order.
					if (entry.getValue() == null) {
						continue;
					}
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				}
				out.write(body.toString().getBytes("UTF-8"));
			}
		} finally {
			out.close();
		}
		// For status codes of 400 and above, getInputStream throws, and execute reports that as a
		// failure.
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			// The response is always decoded as UTF-8, whatever the charset header says.
			return new String(bytes.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
		} finally {
			// The outer finally disconnects even when writing or reading throws.
			conn.disconnect();
		}
	}

	private static void writeMultipart(OutputStream out, Map<String, Object> params, String boundary) throws Exception {
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			Object value = entry.getValue();
			if (value == null) {
				continue;
			}
			// Each part is a boundary line, headers, a blank line, the body, then CRLF. A closing
			// boundary ending in two dashes follows the last part.
			out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
			if (value instanceof File) {
				File file = (File) value;
				out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				// The file's bytes are streamed in 4096-byte chunks without a size header.
				FileInputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
			} else {
				// Non-file values are written through their toString.
				out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
						+ value).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}
}
