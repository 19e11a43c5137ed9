/*
 * Reads and writes boolean flags for the push connection in one private SharedPreferences file, so
 * the flags outlast the process. CIMPushManager sets the destroyed and manual-stop flags here when
 * it connects, stops and is destroyed.
 */
package cn.raldevex.cim.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * @类别: 推送连接的状态标记, 存在 SharedPreferences 中
 */
public class CIMDataConfig {

	private static final String SP_NAME = "CIM_CONFIG_INFO";

	/** 连接已销毁 */
	public static final String KEY_CIM_DESTORYED = "KEY_CIM_DESTORYED";
	/** 连接被手动停止 */
	public static final String KEY_MANUAL_STOP = "KEY_MANUAL_STOP";

	public static boolean getBoolean(Context context, String key) {
		// A key that was never written reads as false.
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		// commit writes to storage before returning, so the caller's thread waits until the flag
		// is stored.
		editor.commit();
	}
}
