/*
 * Downloads one URL to a file in a background task and reports success to an optional
 * DownloadCallback. doInBackground takes a directory, a file path and a URL, calls downloadFile,
 * and turns its boolean into the marker string "success" or null. onPostExecute turns that marker
 * back into a boolean for the listener, which must be set before the task completes to be called.
 */
package cn.raldevex.mmbclient.util.image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpStatus;

import com.raldevex.android.async.BackgroundTask;

public class DownloadFileTask extends BackgroundTask<String, Void, String> {

	private DownloadCallback listener;

	/**
	 * Only path is used to create directories; the file itself is made from fileName alone, so
	 * fileName must already be the full path. createNewFile leaves an existing file as is.
	 */
	private File createFile(String path, String fileName) throws IOException {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(fileName);
		file.createNewFile();
		return file;
	}

	@Override
	protected String doInBackground(String... params) {
		// Params are read before the try, so fewer than three throws out of the task rather than
		// returning null.
		String path = params[0];
		String fileName = params[1];
		String url = params[2];
		try {
			if (downloadFile(path, fileName, url)) {
				return "success";
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public void setListener(DownloadCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(String result) {

		if (listener != null) {
			boolean success = false;
			// Any failure yields a null result, which maps to false.
			if ("success".equals(result)) {
				success = true;
			}
			listener.onFinished(success);
		}
	}

	/**
	 * Returns true only after a 200 response is fully copied; any other status creates no file and
	 * returns false.
	 */
	public boolean downloadFile(String path, String fileName, String url) {
		HttpURLConnection conn = null;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			URL _url = new URL(url);

			conn = (HttpURLConnection) _url.openConnection();

			// Both timeouts are in milliseconds, 22 seconds each.
			conn.setConnectTimeout(22000);
			conn.setReadTimeout(22000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);

			if (conn.getResponseCode() == HttpStatus.SC_OK) {
				// 文件创建
				File file = createFile(path, fileName);
				is = conn.getInputStream();
				fos = new FileOutputStream(file);

				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				// Streams are closed here and again in finally; errors from the second close are
				// caught.
				is.close();
				fos.close();
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// Any exception, including one mid-copy, returns false and leaves whatever was written
			// in the file.
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return false;
	}
}
