/*
 * Reads a whole InputStream into a UTF-8 string in 1 KB chunks. Both methods return null when
 * reading or decoding fails. The second method also disconnects the connection and closes both
 * streams.
 */
package cn.raldevex.ichat.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class JsonUtil {
	/**
	 * A null stream gives "", and this method does not close the stream.
	 */
	public static String changeInputString(InputStream in) {
		String result = "";
		if (in != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int mark = 0;
			try {
				while ((mark = in.read(bytes)) != -1) {
					out.write(bytes, 0, mark);
				}
				result = new String(out.toByteArray(), "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * A null stream only disconnects and returns "". OutOfMemoryError is caught on its own because
	 * it is not an Exception, so an oversized body gives null. Cleanup runs after the read
	 * whatever its outcome.
	 */
	public static String changeInputString(HttpURLConnection conn, InputStream in) {
		String result = "";
		if (in == null) {
			if(conn != null) {
				conn.disconnect();
			}
		} else {
			ByteArrayOutputStream out = null;
			out = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int mark = 0;
			try {
				while ((mark = in.read(bytes)) != -1) {
					out.write(bytes, 0, mark);
				}
				result = new String(out.toByteArray(), "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				result = null;
			}
			if(conn != null) {
				conn.disconnect();
			}
			try {
				if(out != null) {
					out.close();
				}
				if(in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
