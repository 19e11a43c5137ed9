/*
 * Serializable client request of one key and string pairs. toString turns it into the XML text
 * sent to the server, and CIMPushManager builds and writes the bind request from it.
 */
package cn.raldevex.cim.nio.mutual;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @类别: 客户端发给服务端的请求, 以 XML 传输
 */
public class SentBody implements Serializable {
	private static final long serialVersionUID = 1L;

	private String key;
	/**
	 * HashMap keeps no insertion order, so toString writes the elements in iteration order.
	 */
	private HashMap<String, String> data = new HashMap<String, String>();

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public HashMap<String, String> getData() {
		return data;
	}

	public void put(String k, String v) {
		data.put(k, v);
	}

	public String get(String k) {
		return data.get(k);
	}

	/** 例: &lt;sent&gt;&lt;key&gt;client_bind&lt;/key&gt;&lt;data&gt;&lt;account&gt;a&lt;/account&gt;&lt;/data&gt;&lt;/sent&gt; */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		buffer.append("<sent><key>").append(escape(key)).append("</key><data>");
		for (Map.Entry<String, String> entry : data.entrySet()) {
			// Keys become element names as they are given, so each key must already be a valid XML
			// name. Only values are escaped.
			buffer.append("<").append(entry.getKey()).append(">");
			buffer.append(escape(entry.getValue()));
			buffer.append("</").append(entry.getKey()).append(">");
		}
		buffer.append("</data></sent>");
		return buffer.toString();
	}

	private static String escape(String text) {
		// A null key or value becomes an empty element.
		if (text == null) {
			return "";
		}
		// & is replaced first, so the & in the later &lt; and &gt; is not escaped again. For
		// example, a<b&c becomes a&lt;b&amp;c.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
