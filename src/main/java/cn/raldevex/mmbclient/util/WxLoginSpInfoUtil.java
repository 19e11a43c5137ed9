/*
 * Reads and writes small values in private SharedPreferences files: login key-value pairs in
 * "wxLoginSpInfo", a long under "cha" in "time", and single strings in "chatwork" and "catedata".
 * Each setter saves with commit, which writes synchronously before returning. With a null context,
 * setters do nothing and getters return "" or 0. Getters also return these defaults for keys that
 * were never saved.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 微信登录保存的信息
 */
public class WxLoginSpInfoUtil {

	/**
	 * 清空微信登录保存的信息
	 */
	public static void clearWxLoginInfo(Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("wxLoginSpInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Removes all entries of "wxLoginSpInfo" only; the "time", "chatwork" and "catedata" files
		// are left as they are.
		editor.clear();
		editor.commit();
	}

	/**
	 * 获取微信登录保存的信息
	 */
	public static String getWxLoginValue(Context context, String key) {
		if (context == null) {
			return "";
		}

		// An empty key returns "" without opening the preferences file.
		if (TextUtils.isEmpty(key)) {
			return "";
		}

		SharedPreferences sp = context.getSharedPreferences("wxLoginSpInfo",
				Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	public static void setTimeDiff(Context context, long seytime) {
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("time",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The value is stored as given under "cha"; getTimeDiff reads it back, defaulting to 0
		// when it was never set.
		editor.putLong("cha", seytime);
		editor.commit();
	}

	/**
	 * 微信登录保存的方法
	 */
	public static void setWxLoginValue(Context context, String s, String value) {
		if (context == null) {
			return;
		}

		if (TextUtils.isEmpty(s)) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences("wxLoginSpInfo",
				Context.MODE_PRIVATE);

		// An empty value is ignored, so an entry cannot be erased by saving ""; within this class,
		// only clearWxLoginInfo removes entries from this file.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(s, value);
		editor.commit();
	}

	public static long getTimeDiff(Context context) {
		long timediff = 0;
		if (context == null) {
			return 0;
		}
		SharedPreferences sp = context.getSharedPreferences("time",
				Context.MODE_PRIVATE);
		timediff = Long.valueOf(sp.getLong("cha", 0));
		return timediff;

	}

	public static void setChatwork(Context context, String value) {
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("chatwork",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("chatwork", value);
		editor.commit();
	}

	public static String getChatwork(Context context) {
		String res = "";
		if (context == null) {
			return "";
		}
		SharedPreferences sp = context.getSharedPreferences("chatwork",
				Context.MODE_PRIVATE);
		res = sp.getString("chatwork", "");

		return res;
	}

	public static void setCateData(Context context, String value) {
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("catedata",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("catedata", value);
		editor.commit();
	}

	public static String getCateData(Context context) {
		String res = "";
		if (context == null) {
			return "";
		}
		SharedPreferences sp = context.getSharedPreferences("catedata",
				Context.MODE_PRIVATE);
		res = sp.getString("catedata", "");

		return res;
	}

	public static void clearCateData(Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("catedata",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Clears the whole "catedata" file, so getCateData returns "" afterwards.
		editor.clear();
		editor.commit();
	}
}
