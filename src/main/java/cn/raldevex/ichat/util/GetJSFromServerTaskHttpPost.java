/*
 * Runs one POST request off the main thread and delivers the response text with a status code to a
 * listener on the main thread. onPreExecute shows the optional dialog. doInBackground sends the
 * JSON parameter, reads the reply through JsonUtil and sets the status field. onPostExecute then
 * passes the result and that status to the single registered listener, so the listener must be
 * added before the task finishes.
 */
package cn.raldevex.ichat.util;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 联网请求数据线程
 */
public class GetJSFromServerTaskHttpPost extends AsyncTask<String, Void, String>
{
	/** 上下文 */
	private Context mContext;
	/***网络请求-状态OK*/
	public static int STATUS_OK = 1;
	/***网络-服务器-错误*/
	public static int STATUS_SERVICE_ERROR = 2;
	/***网络请求-用户网络-错误*/
	public static int STATUS_USER_NETWORK_NOT_OK = 3;
	public static int pARSER_ERROR =4;
	/**
	 * Stays 0 when the server answers with anything other than 200, so the listener then gets null
	 * with status 0.
	 */
	private int status = 0;
	/**进度条*/
	private Dialog dialog;
	/** 回调监听器 */
	private OnGetInputStreamCompletedListener mGetInputStreamCompletedListener = null;
	public GetJSFromServerTaskHttpPost(Context context, Dialog dialog)
	{
		mContext = context;
		this.dialog = dialog;
	}

	/**
	 * 添加回调监听器
	 * @param listener
	 */
	public void addOnGetInputStreamCompletedListener(OnGetInputStreamCompletedListener listener)
	{
		mGetInputStreamCompletedListener = listener;
	}

	@Override
	protected String doInBackground(String... params)
	{
		String url = null;
		String postParamsString = null;
		// params holds the url and, optionally, the JSON text. With any other count, url stays
		// null and the URL constructor throws, which is reported as a network error.
		if(params.length==1)
		{
			url = params[0];
		}else if(params.length==2)
		{
			url = params[0];
			postParamsString = params[1];
		}
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		String jsString;
		try {
			Logger.w("postParamsString==============" + postParamsString+"   "+url+"   ");
			URL url1 = new URL(url);
			connection = (HttpURLConnection) url1.openConnection();
			connection.setConnectTimeout(22000);
			connection.setReadTimeout(30000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("connection", "keep-alive");
			connection.setRequestProperty("Content-Type", "multipart/form-data");
			DataOutputStream dos=new DataOutputStream(connection.getOutputStream());
			// The whole string, json= prefix included, is URL-encoded, so the = is sent as %3D.
			// With a single parameter the body is the encoding of json=null.
			postParamsString ="json="+ postParamsString;
			String io=URLEncoder.encode(postParamsString, "UTF-8");
			String test=new String(io);
			byte[] bytes = test.getBytes();
			dos.write(bytes, 0, bytes.length);
			dos.flush();
			dos.close();
			connection.connect();
			if (connection.getResponseCode() == 200)
			{
				inputStream = connection.getInputStream();
			}
			if (inputStream == null)
			{
				connection.disconnect();
				return null;
			}
		}catch (Exception e)
		{
			e.printStackTrace();
			if (connection != null)
			{
				connection.disconnect();
			}
			// Any exception, including one caused by a malformed url, is reported as
			// STATUS_USER_NETWORK_NOT_OK.
			status = STATUS_USER_NETWORK_NOT_OK;
			return null;
		}
		jsString = JsonUtil.changeInputString(connection, inputStream);
		// A null from JsonUtil is reported as pARSER_ERROR rather than success.
		if(jsString!=null){
			status= STATUS_OK;//请求成功
		}else{
			status= pARSER_ERROR;
			return null;
		}
		return jsString;
	}

	@Override
	protected void onPostExecute(String result)
	{
		if (mGetInputStreamCompletedListener != null){
			mGetInputStreamCompletedListener.onGetInputStreamComplete(result,status);
		}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		if (dialog != null)
		{
			dialog.show();
		}
	}
	
	/**
	 * 输入流读取完成监听器，获取后台数据结果
	 */
	public interface OnGetInputStreamCompletedListener
	{
		/**
		 * <p>后台数据</p>
		 * @param result String，后台数据字符串，若请求失败，为null
		 */
		public void onGetInputStreamComplete(String result,int status);
	}

}
