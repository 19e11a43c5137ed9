/*
 * Static wrappers over fastjson for parsing one bean, parsing a list of beans, and writing an
 * object as JSON.
 */
package cn.raldevex.ichat.util;

import java.util.List;

import com.alibaba.fastjson.JSON;

/**
 * fastjson 封装
 */
public class FastJsonUtil {

	public static <T> T getSingleBean(String json, Class<T> cls) {
		// HttpAPIRequester uses this to turn a response into a BackStateVO.
		return JSON.parseObject(json, cls);
	}

	public static <T> List<T> getBeanList(String json, Class<T> cls) {
		return JSON.parseArray(json, cls);
	}

	public static String getJsonString(Object obj) {
		return JSON.toJSONString(obj);
	}
}
