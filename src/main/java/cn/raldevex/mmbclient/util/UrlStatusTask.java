/*
 * Sends an HTTP HEAD request for the first parameter in the background and hands the status code
 * to StatusCallback. doInBackground returns the code as a string, and onPostExecute parses it back
 * to an int for the callback.
 */
package cn.raldevex.mmbclient.util;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;
import android.net.http.AndroidHttpClient;

public class UrlStatusTask extends AsyncTask {

	
	private StatusCallback callback = null;
	
	/**
	 * Stays -1 when no response is obtained, since only a completed request overwrites it.
	 */
	private int statusCode = -1;
	

	protected String fetchStatusCode(String... params) {
		try {
			String url = params[0];
			
			URI _url = null;
			try {
				_url = URI.create(url);
			} catch (IllegalArgumentException el) {
				LogUtil.logError("WebViewUrlAsyncTask",url);
				el.printStackTrace();
			}
			// A malformed URL is logged and no request is sent, so the result stays at its
			// previous value.
			if (_url != null) {
				HttpHead head = new HttpHead(_url);
				AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
				try {
					HttpResponse response = client.execute(head);
					statusCode = response.getStatusLine().getStatusCode();
				} finally {
					// The client is closed in finally, so it is released even when execute throws.
					client.close();
				}
			}
		} catch (IOException e) {
			// a failed request keeps the previous status code
		}

		return String.valueOf(statusCode);
	}
	
	public void setCallback(StatusCallback callback){
		this.callback = callback;
	}
	
	protected void notifyResult(String statusCode){
		if(callback != null){
			callback.onResult(Integer.valueOf(statusCode));
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		String status = fetchStatusCode((String[])params);
		return status;
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyResult((String)result);
	}
}
