package cn.raldevex.mmbclient.login;

import android.content.Context;

public class WxApiManager {

	private static WxApiManager instance = null;
	
	/***
	 * 注册到微信
	 */
	public static com.tencent.a.b.g.IWXAPI api ;
	
	private WxApiManager() {
		
	}
	/**
	 * Lazy and unsynchronized. Returns null while no instance exists and context is null. Once an
	 * instance is built, context is ignored and api is never re-created.
	 */
	public static WxApiManager getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new WxApiManager();
			api = com.tencent.a.b.g.WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
			// This method calls api.registerApp with the id only when isApiReady holds at creation,
			// and never retries it.
			if (instance.isApiReady()) {
				api.registerApp("YOUR_WECHAT_APP_ID");
			}
		}
		return instance;
	}
	
	public boolean isApiReady() {
		return api != null && api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}
	
	
}
