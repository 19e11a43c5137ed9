/*
 * Runs one HTTP request off the UI thread and hands the response body, decoded as UTF-8, to one
 * registered listener along with a status code. execute takes either a URL alone, sent as GET, or
 * a URL plus a body, sent as POST. When GlobalStaticVar.loginResult exists, its session fields are
 * attached as a Cookie header. onPreExecute shows the given dialog, doInBackground sets status and
 * myStatus as it goes, and onPostExecute passes the result and status to the listener.
 * JsonUtil.changeInputString reads the body and then disconnects the connection.
 */
package cn.raldevex.ichat.util;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.raldevex.ichat.GlobalStaticVar;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetJsonStringFromServerTask extends AsyncTask<String, Void, String> {
	/** status: 1-正常，2-服务器错误 3-用户网络不正常，4解析过程中出错 */
	public static int STATUS_OK = 1;
	public static int STATUS_SERVICE_ERROR = 2;
	public static int STATUS_USER_NETWORK_NOT_OK = 3;
	public static int PARSER_ERROR = 4;
	private Dialog dialog;
	/**
	 * Outcome reported to the listener. It starts at 0, and doInBackground sets it to one of the
	 * constants above before it returns.
	 */
	private int status = 0;
	private boolean isDelayTime = false;
	/**
	 * HTTP code recorded when the server answers with something other than 200, or when a code can
	 * still be read after an exception. It stays 0 otherwise and is not passed to the listener.
	 */
	public int myStatus = 0;

	private Context mContext;

	public GetJsonStringFromServerTask(Context context, Dialog dialog) {
		this.dialog = dialog;
		this.mContext = context;
	}

	public GetJsonStringFromServerTask(Context context, Dialog dialog,
			boolean isdelaytime) {
		this.dialog = dialog;
		this.isDelayTime = isdelaytime;
		this.mContext = context;
	}

	/**
	 * 组装请求的cookie
	 */
	private static String getCookieStr() {
		// Joins the non-empty values as name=value pairs with ';' in the order mmbuid, newOpu,
		// JSESSIONID, always ending with v=4. For example, mmbuid "a", an empty newopu and sid "s"
		// give "mmbuid=a;JSESSIONID=s;v=4". It reads loginResult without a null check, so the
		// caller must check it first.
		String jsessionId = GlobalStaticVar.loginResult.sid;
		String mmbuid = GlobalStaticVar.loginResult.mmbuid;
		String newopu = GlobalStaticVar.loginResult.newopu;

		String cookieStr = "";
		if (mmbuid != null && !mmbuid.equals("")) {
			cookieStr = cookieStr + (cookieStr.length() == 0 ? "" : ";")
					+ "mmbuid=" + mmbuid;
		}
		if (newopu != null && !newopu.equals("")) {
			cookieStr = cookieStr + (cookieStr.length() == 0 ? "" : ";")
					+ "newOpu=" + newopu;
		}
		if (jsessionId != null && !jsessionId.equals("")) {
			cookieStr = cookieStr + (cookieStr.length() == 0 ? "" : ";")
					+ "JSESSIONID=" + jsessionId;
		}

		// Appending v=4 unconditionally means the result is never empty.
		cookieStr = cookieStr + (cookieStr.length() == 0 ? "" : ";") + "v=4";
		return cookieStr;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Any exception from show is printed and swallowed, so the request still goes ahead
		// without the dialog.
		if (dialog != null && mContext != null) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected String doInBackground(String... string) {
		String url = null;
		String postParamsJson = null;
		InputStream is = null;
		HttpURLConnection conn = null;

		try {

			// With any other argument count url stays null, so new URL throws and the catch below
			// reports STATUS_USER_NETWORK_NOT_OK.
			if (string.length == 1) {
				url = string[0];
			} else if (string.length == 2) {
				url = string[0];
				postParamsJson = string[1];
			}

			Logger.w("postParamsString==============" + postParamsJson + "   "
					+ url);

			URL httpUrl = new URL(url);
			conn = (HttpURLConnection) httpUrl.openConnection();

			if (GlobalStaticVar.loginResult != null) {
				String cookieStr = getCookieStr();
				if (cookieStr != null && !cookieStr.equals("")) {
					conn.setRequestProperty("Cookie", cookieStr);
				}
			}

			// Both branches give a 22 second connect timeout and a 30 second read timeout.
			if (isDelayTime) {
				conn.setConnectTimeout(22 * 1000);
				conn.setReadTimeout(30 * 1000);
			} else {
				conn.setConnectTimeout(22 * 1000);
				conn.setReadTimeout(30 * 1000);
			}

			// A missing or empty second argument falls back to GET. setDoOutput must come before
			// connect so the body can be written, and the stream is closed in finally even if the
			// write fails.
			if (postParamsJson != null && !postParamsJson.equals("")) {// POST
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.connect();

				if (postParamsJson != null) {
					OutputStream os = conn.getOutputStream();
					try {
						os.write(postParamsJson.getBytes("UTF-8"));
					} finally {
						os.close();
					}
				}
			} else { // GET
				conn.setRequestMethod("GET");
				conn.connect();
			}

			// Any code other than 200, other 2xx codes included, ends the request with
			// STATUS_SERVICE_ERROR and a null result after the code is copied into myStatus.
			if (conn.getResponseCode() != 200) {
				status = STATUS_SERVICE_ERROR;
				if (conn != null) {
					myStatus = conn.getResponseCode();
					conn.disconnect();
				}
				return null;
			}

			is = conn.getInputStream();
			// status is set before the null check, so a missing stream yields a null result with
			// STATUS_OK.
			status = STATUS_OK;
			if (is == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reading the response code may itself throw once the connection has failed, so it is
			// guarded separately before disconnecting.
			status = STATUS_USER_NETWORK_NOT_OK;
			if (conn != null) {
				try {
					myStatus = conn.getResponseCode();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			return null;
		}

		// 读取响应内容，读取后连接会被断开
		String string1 = JsonUtil.changeInputString(conn, is);
		// Only a failed read or decode gives null. An empty body comes back as "" with STATUS_OK.
		if (string1 == null) {
			status = PARSER_ERROR;
			return null;
		}
		return string1;
	}

	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread. Without a listener the result is dropped.
		if (mGetInputStreamCompletedListener != null) {
			mGetInputStreamCompletedListener.onGetInputStreamComplete(result,
					status);
		}
	}

	/**
	 * Holds a single listener; adding another replaces it.
	 */
	private OnGetInputStreamCompletedListener mGetInputStreamCompletedListener = null;

	public void addOnGetInputStreamCompletedListener(
			OnGetInputStreamCompletedListener l) {
		this.mGetInputStreamCompletedListener = l;
	}

	public interface OnGetInputStreamCompletedListener {
		public void onGetInputStreamComplete(String inputStreamStr, int status);
	}

}
