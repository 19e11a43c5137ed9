/*
 * Classifies the active connection as an integer code (0 none or unknown, 2, 3, 4) and keeps the
 * latest code in the shared AppState.netType field. It also builds Chinese text describing a
 * change between codes. updateCurrentNetType has to run before checkNetTypeChange, which compares
 * AppState.netType with a code stored under "net_type_tag" in the "net_type_sp" preferences
 * through saveNetTypeValue. Codes 1 to 4 index the text maps, but getNetworkType never returns 1.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;

import cn.raldevex.mmbclient.config.AppState;

public class NetworkTypeUtil {
	/**
	 * 当前网络类型: 0 无网络或未知, 2 为2G, 3 为3G, 4 为WiFi或高速网络.
	 * @param context
	 * @return
	 */
	public static int getNetworkType(Context context){
		if(context == null)return 0;
		
		// getActiveNetworkInfo gives null when nothing is connected, hence 0. Any connection other
		// than Wi-Fi or mobile also gives 0.
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetInfo == null){
            return 0;
        }
        else if(activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI){
            return 4;
        }
        else if(activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE){
           return getMobileGeneration(activeNetInfo.getSubtype());
        }
        else {
			return 0;
		}
    }
	/**
	 * LTE falls in the 3 group. HSPAP and any subtype not listed, including NETWORK_TYPE_UNKNOWN,
	 * yield 4, so an unrecognized mobile link counts as high speed.
	 */
	private static int getMobileGeneration(int networkType) {
        switch (networkType) {
        // 2G's
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_IDEN:
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            return 2;
        // 3G's (LTE 也按 3G 处理)
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_LTE:
            return 3;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            return 4;
        default:
            return 4;
        }
    }
	
	public static void updateCurrentNetType(Context context){
		if(context == null)return;
		AppState.netType = getNetworkType(context);
	}
	
	public static void checkNetTypeChange(Context context){
		int curr_tag = AppState.netType;
		// A 0 on either side means there is nothing to compare, so no toast is shown. This method
		// only reads the stored tag and never writes the current one back.
		int tag = getNetTypeValue(context,"net_type_tag",0);
		if(tag == 0 || curr_tag == 0){
			return;
		}
		if(tag != curr_tag){
			// Arguments go as (stored, current), so stored 2 and current 4 give
			// "由2G网络模式切换至高速网络模式".
			String des = getSwitchDescription(tag,curr_tag);
			if(!TextUtils.isEmpty(des)){
				//提示用户切换的网络模式
				ClientUtils.showToast(context, des);
			}
		}
	}
	
	/**
	 * 保存当前的网络带下
	 * @param context
	 * @param key key
	 * @param value
	 */
	public static void saveNetTypeValue(Context context, String key, int value) {
		if(context == null)return;
		SharedPreferences preferences = context.getSharedPreferences("net_type_sp", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();

		return;
	}

	public static int getNetTypeValue(Context context, String key,int default_value) {
		if(context == null)return default_value;
		SharedPreferences preferences = context.getSharedPreferences("net_type_sp", 0);
		if (preferences == null) {
			return default_value;
		}
		else {
			return preferences.getInt(key, default_value);
		}
	}
	
	/**
	 * 当前网络类型的描述.
	 * @param target
	 * @return
	 */
	public static String getSwitchTip(int target) {
		HashMap<Integer,String> map = new HashMap<Integer,String>();
		map.put(1, "WAP网络");
		map.put(2, "2G网络");
		map.put(3, "3G网络");
		map.put(4, "高速网络");

		HashMap<Integer,String> map2 = new HashMap<Integer, String>();
		map2.put(1, "省流量流畅版");
		map2.put(2, "省流量流畅版");
		map2.put(3, "3G大图版");
		map2.put(4, "高清美图版");

		String ret = null;
		if (map.containsKey(target)) {
			// Both branches build the same sentence. Keys 1 to 4 get text, for example 3 gives
			// "您正在使用3G网络,切换至3G大图版"; any other key returns null.
			if (target > 2) {
				ret = "您正在使用" + map.get(target) + ",切换至" + map2.get(target);
			}
			if (target < 3) {
				ret = "您正在使用" + map.get(target) + ",切换至" + map2.get(target);
			}
		}
		return ret;
	}
	
	/**
	 * 描述
	 * @param curr
	 * @param target
	 * @return
	 */
	public static String getSwitchDescription(int curr, int target) {
		HashMap<Integer,String> map = new HashMap<Integer,String>();
		map.put(1, "WAP网络模式");
		map.put(2, "2G网络模式");
		map.put(3, "3G网络模式");
		map.put(4, "高速网络模式");
		
		String ret = null;
		// Both codes must be 1 to 4, so a 0 from getNetworkType yields null and nothing is shown.
		if (map.containsKey(target) && map.containsKey(curr)) {
			ret = "由" + map.get(curr) + "切换至" + map.get(target);
		}
		return ret;
	}
}
