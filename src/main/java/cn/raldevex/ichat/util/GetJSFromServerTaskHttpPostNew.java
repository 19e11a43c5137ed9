/*
 * Uploads one local file together with a JSON parameter in a single POST off the main thread, then
 * hands the reply text and a status code to a listener on the main thread. The file path comes
 * from the constructor, and the url and JSON come from execute. onPreExecute shows the dialog, and
 * onPostExecute calls the listener with the status set by doInBackground. The body is laid out as
 * a decimal length, the json= text, a # separator and the raw file bytes.
 */
package cn.raldevex.ichat.util;

import android.app.Dialog;
import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 联网请求数据线程    带文件上传
 */
public class GetJSFromServerTaskHttpPostNew extends AsyncTask<String, Void, String>
{
	/***网络请求-状态OK*/
	public static int STATUS_OK = 1;
	/***网络-服务器-错误*/
	public static int STATUS_SERVICE_ERROR = 2;
	/***网络请求-用户网络-错误*/
	public static int STATUS_USER_NETWORK_NOT_OK = 3;
	public static int pARSER_ERROR =4;
	private int status = 0;
	/**进度条*/
	private Dialog dialog;
	/**回调监听器**/
	private OnGetInputStreamCompletedListener mGetInputStreamCompletedListener = null;
	/**
	 * The file to upload; when it is empty the task returns null without writing a body.
	 */
	private String path = null;
	String boundary = "******";
	String end = "\r\n";
	String twoHyphens = "--";
	public GetJSFromServerTaskHttpPostNew(Dialog dialog, String path)
	{
		this.dialog = dialog;
		this.path = path;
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
		// As in the plain POST task, the url is required and the JSON text is optional; with one
		// parameter the JSON text becomes the string null.
		if(params.length==1)
		{
			url = params[0];
		}else if(params.length==2)
		{
			url = params[0];
			postParamsString = params[1];
		}
		HttpURLConnection connection = null;
		DataOutputStream dos = null;
		InputStream is= null;
		InputStream inputStream = null;
		try{
			Logger.w("postParamsString==============" + postParamsString+"   "+url+"   "+path);
			URL url1 = new URL(url);
			connection = (HttpURLConnection) url1.openConnection();//使用post
			connection.setConnectTimeout(22000);
			connection.setReadTimeout(30000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Content-Type", "multipart/form-data");
	        byte[] buffer;  
	        int length = -1;  
			if(StringUtil.isNotEmpty(path)){//有图片需要上传的时候
				dos = new DataOutputStream(connection.getOutputStream());
				// For the JSON text {}, json={} is 7 bytes, so the body begins 7json={}# and the
				// file bytes follow; the digits give the byte length of the text after them.
				postParamsString = "json="+postParamsString;
				byte[] ss = postParamsString.getBytes();
				byte[] ss_length = (ss.length+"").getBytes();
				dos.write(ss_length, 0, ss_length.length);  
				dos.write(ss, 0, ss.length);  
				dos.write("#".getBytes(), 0, "#".getBytes().length);  
				File uploadFile = new File(path);
				// The file is streamed in 1024-byte chunks, so it is never held in memory whole.
				buffer=new byte[1024];
				is = new FileInputStream(uploadFile);
	            while ((length = is.read(buffer)) != -1) {  
	            	dos.write(buffer, 0, length);  
	            }
	            is.close();
            	dos.flush();
    			connection.connect();
    			// A non-200 reply leaves inputStream null, so the finally block disconnects and
    			// the method returns null with status still 0.
    			if (connection.getResponseCode() == 200)
    			{
    				inputStream = connection.getInputStream();
    			}
			}else{
				// Returning here still runs the finally block, which disconnects the unused
				// connection and leaves status at 0.
				return null;
			}
		}catch (Exception e)
		{
			e.printStackTrace();
			// Any failure while connecting, writing or reading the file is reported as
			// STATUS_USER_NETWORK_NOT_OK.
			status = STATUS_USER_NETWORK_NOT_OK;
			return null;
		}finally{
			if(dos!=null){
				try {
					dos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(inputStream==null && connection!=null){
				connection.disconnect();
			}
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// A null from JsonUtil is reported as pARSER_ERROR; only a non-null string sets STATUS_OK.
		if (inputStream != null){
			String jsString = JsonUtil.changeInputString(connection, inputStream);
			if(jsString!=null){
				status= STATUS_OK;
			}else{
				status= pARSER_ERROR;
				return null;
			}
			return jsString;
		}else{
			return null;
		}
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
