/*
 * Obtains the device position through a location client and stores the result as text in
 * SettingStore under the key "location". One shared instance keeps the context from its first use.
 * startLocating discards any running client, then builds and configures a new one with this object
 * registered as its listener. onReceiveLocation turns the callback into a string, saves it only
 * when non-empty, and calls stopLocating, which unregisters, stops and clears the client, so
 * another reading needs a new start.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;

import cn.raldevex.ichat.util.StringUtil;
import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位工具
 * 
 */
public class LocationHelper implements BDLocationListener {
	private static LocationHelper instance;
	private Context appContext;
	private LocationClient locationClient;

	private LocationHelper(Context context) {
		this.appContext = context;
	}

	/**
	 * 获取LocationHelper的单例实例
	 * 
	 * @param context
	 * @return
	 */
	public static LocationHelper getInstance(Context context) {
		// Created lazily; the context from the first call is kept and contexts passed later are
		// ignored.
		if (instance == null) {
			instance = new LocationHelper(context);
		}
		return instance;
	}

	private void saveLocation(String location) {
		SettingStore settingStore = SettingStore.getInstance(appContext);
		settingStore.putString("location", location);
	}

	/**
	 * 中断定位服务
	 */
	public void stopLocating() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
			locationClient = null;
		}
	}

	/**
	 * 开始获取当前位置
	 */
	public void startLocating() {
		// Releasing any previous client first keeps two clients from reporting to this listener.
		stopLocating();
		try {
			locationClient = new LocationClient(appContext);
			LocationClientOption option = new LocationClientOption();
			option.a(15000);// 15s
			option.a(true);
			option.b(false);
			locationClient.setLocOption(option);
			locationClient.c();
			locationClient.registerLocationListener(this);
			locationClient.b();
		} catch (Exception e) {
			e.printStackTrace();
			// A failure while building or starting the client releases it, leaving locationClient
			// null.
			stopLocating();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		try {
			StringBuffer sb = new StringBuffer(256);
			// 61: GPS定位结果，161: 网络定位结果
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append(location.i());
				sb.append(location.f());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append(location.i());
			}
			// Other location types leave the text empty, so the previously stored location is
			// kept.
			if (StringUtil.isNotEmpty(sb.toString())) {
				saveLocation(sb.toString());
			}
			// Stopping after the first callback makes each startLocating produce at most one saved
			// reading.
			stopLocating();
			LogUtil.logDebugTagged("cn.raldevex.BDLocationUtil","BaiduLocation=1=>" + sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			stopLocating();
		}
	}

}
