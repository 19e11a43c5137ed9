/*
 * Serializable server reply with a key, a code, a data map and a timestamp. CIMPushManager passes
 * decoded instances to onReplyReceived.
 */
package cn.raldevex.cim.nio.mutual;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 
 * @类别: 服务端对请求的应答
 */
public class ReplyBody implements Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	private String code;
	/**
	 * There is no setter, so this map is never null. getData returns the live map, so changes a
	 * caller makes are visible here.
	 */
	private HashMap<String, Object> data = new HashMap<String, Object>();
	/**
	 * Stays 0 until setTimestamp is called.
	 */
	private long timestamp;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public HashMap<String, Object> getData() {
		return data;
	}

	public void put(String k, Object v) {
		data.put(k, v);
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
