/*
 * Takes one location fix and uploads it. getInstance keeps a single lazily created instance tied
 * to the first Context it receives. initBaiDuLocation creates and starts the location client with
 * this object as listener, onReceiveLocation builds a text from the fix and hands it to
 * upLoadLocation, and onStop unregisters and stops the client. Success and failure paths both
 * reach onStop, so the client is stopped after the first fix.
 */
package cn.raldevex.ichat.util;

import android.content.Context;

import cn.raldevex.ichat.GlobalStaticVar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位工具类
 * 
 */
public class BDLocationUtil implements BDLocationListener {

	private static BDLocationUtil bdLocationUtil;
	private Context context;
	private LocationClient mLocationClient = null;

	/**
	 * private单例构造函数
	 * 
	 * @param context
	 */
	private BDLocationUtil(Context context) {
		this.context = context;
	}

	/**
	 * Not synchronized. Later calls ignore their context argument and return the first instance.
	 */
	public static BDLocationUtil getInstance(Context context) {
		if (bdLocationUtil == null) {
			bdLocationUtil = new BDLocationUtil(context);
		}
		return bdLocationUtil;
	}

	private void upLoadLocation(String locationInfo) {
		GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(
				context, null);
		// The user name falls back to an empty string when unset, and the location text goes
		// through Encoder.encrypt before it is placed in the URL.
		task.execute(HttpUrl
				.uploadLocation(
						StringUtil.isNotEmpty(GlobalStaticVar.getUserName()) ? GlobalStaticVar
								.getUserName() : "",
						Encoder.encrypt(locationInfo)));
		task.addOnGetInputStreamCompletedListener(new GetJsonStringFromServerTask.OnGetInputStreamCompletedListener() {

			@Override
			public void onGetInputStreamComplete(String inputString, int result) {
				// Replies "0" or "1", a failed request and an empty body all call onStop. Any
				// other non-empty reply leaves the client untouched.
				if (result == GetJsonStringFromServerTask.STATUS_OK
						&& StringUtil.isNotEmpty(inputString)) {
					if (inputString.trim().equals("0")) {
						onStop();
					} else if (inputString.trim().equals("1")) {
						onStop();
					}
				} else {
					onStop();
				}
			}
		});
	}

	public void initBaiDuLocation() {
		try {
			mLocationClient = new LocationClient(context); // 声明LocationClient类
			LocationClientOption option = new LocationClientOption();
			option.a(15000);
			option.a(true);
			option.b(false);
			mLocationClient.setLocOption(option);
			mLocationClient.c();
			mLocationClient.registerLocationListener(this); // 注册监听函数
			mLocationClient.b();
		} catch (Exception e) {
			e.printStackTrace();
			// Any setup failure stops and clears whatever client was built so far.
			onStop();
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		try {
			StringBuffer sb = new StringBuffer(256);
			// GPS fixes append two values from the location and network fixes append one. Other
			// fix types leave the buffer empty, so nothing is uploaded.
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append(location.i());
				sb.append(location.f());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append(location.i());
			}
			Logger.i("DBLocationUtil", "onReceiveLocation->" + sb.toString());
			if (StringUtil.isNotEmpty(sb.toString())) {
				upLoadLocation(sb.toString());
			}
			// Stops the client after the first callback whether or not an upload was started.
			onStop();
		} catch (Exception e) {
			e.printStackTrace();
			onStop();
		}
	}

	public void onStop() {
		// The null check makes repeated calls harmless, because the first call clears
		// mLocationClient.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient.stop();
			mLocationClient = null;
		}
	}
	

}
