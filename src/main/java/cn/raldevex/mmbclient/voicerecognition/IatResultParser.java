/*
 * Turns a dictation result into plain text: for each slot in ws, it takes the first candidate in
 * cw and appends that candidate's w string.
 */
package cn.raldevex.mmbclient.voicerecognition;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * json 解析类
 */
public class IatResultParser {
	/**
	 * 解析结果
	 */
	public static String parseIatResult(String json) {
		StringBuffer craetedet = new StringBuffer();
		try {
			JSONTokener result = new JSONTokener(json);
			JSONObject seek = new JSONObject(result);
			JSONArray array = seek.getJSONArray("ws");
			for (int i = 0; i < array.length(); i++) {
				JSONObject arrayjson = array.getJSONObject(i);
				JSONArray cn = arrayjson.getJSONArray("cw");
				JSONObject cnobj = cn.getJSONObject(0);
				craetedet.append(cnobj.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return craetedet.toString();
	}
}
