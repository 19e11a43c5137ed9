// Stand-in for the obfuscated JSON library's object type (called members only): hands on to
// fastjson's JSONObject.
package com.a.a;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class e_2 {
	private final JSONObject object;

	private e_2(JSONObject object) {
		this.object = object;
	}

	/** Parses a JSON object. */
	public static e_2 b(String text) {
		return new e_2(JSON.parseObject(text));
	}

	public boolean containsKey(String key) {
		return object.containsKey(key);
	}

	/** String value, or null. */
	public String f(String key) {
		return object.getString(key);
	}

	/** int value, 0 when absent. */
	public int c(String key) {
		return object.getIntValue(key);
	}

	/** long value, 0 when absent. */
	public long d(String key) {
		return object.getLongValue(key);
	}

	/** Time in milliseconds, 0 when absent. */
	public long e(String key) {
		return object.getLongValue(key);
	}
}
