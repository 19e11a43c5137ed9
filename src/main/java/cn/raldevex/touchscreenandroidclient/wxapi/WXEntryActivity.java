/*
 * Receives the WeChat login callback, exchanges the returned code for tokens over HTTP, stores
 * them, and then closes itself. onResp hands a successful code to dealAccessTokenByCode, which
 * fills the exchange URL into static state and starts TokenRefreshRunnable on a new thread. That
 * runnable calls back into requestAccessTk or WXRefreshAccessToken, and dealWithCode turns their
 * 0, 1 or 40029 result into a retry or a message to CleanupHandler. The static URL templates are
 * filled in place, so cleanCache must restore them before another exchange can substitute new
 * values.
 */
package cn.raldevex.touchscreenandroidclient.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.WxLoginSpInfoUtil;
import cn.raldevex.mmbclient.wxpay.WxConstants;

import com.tencent.a.b.e.SendAuth;
import com.tencent.a.b.g.WXAPIFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权后调用的activity
 */
@SuppressLint("HandlerLeak")
public class WXEntryActivity  extends Activity implements com.tencent.a.b.g.IWXAPIEventHandler {

	private static final String TAG = WXEntryActivity.class.getSimpleName();
	// IWXAPI 是第三方app和微信通信的openapi接口
	private com.tencent.a.b.g.IWXAPI api;
	/**
	 * Set when a response arrives; changeUI, dealWithCode, onNewIntent and cleanCache clear it.
	 */
	public boolean isLogin = false;
	/**
	 * Filled-in code-exchange URL, set by dealAccessTokenByCode and posted by WXGetAccessToken on
	 * the worker thread.
	 */
	private static String get_access_token = "";
	/**
	 * Filled-in refresh URL, set by TokenRefreshRunnable just before it calls
	 * WXRefreshAccessToken.
	 */
	static String get_refresh_access_token = "";
	/**
	 * getCodeRequest overwrites this template's placeholders in place, and once replaced they are
	 * gone, so cleanCache resets it to this text.
	 */
	public static String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
	public static String REFRESH_TOKEN = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=APPID&grant_type=refresh_token&refresh_token=REFRESH_TOKEN";
	/**
	 * Counts retries after a 0 result; cleanCache does not reset it, so the limit applies per
	 * activity instance.
	 */
	public int reqTokenCount = 0;
	//请求失败后重新请求的最大次数
	private final static int REQ_REFRESH_MAX = 2;

	/**
	 * Bound to the thread that constructs the activity, so its messages are handled there rather
	 * than on the worker thread.
	 */
	private Handler handler = new CleanupHandler(this);
	public Runnable downloadRun = new TokenRefreshRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		// Dispatches the launching intent to this activity's onReq or onResp.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onDestroy() {
		LogUtil.logError(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
		isLogin = false;
		// Closes even if onResp has just started a token exchange; that worker keeps running and
		// later posts to the handler.
		finish();
	}

	/**
	 * 微信发送请求到第三方应用时，会回调到该方法
	 */
	@Override
	public void onReq(com.tencent.a.b.d.BaseReq req) {
		// Requests coming from WeChat are not handled; the activity just closes.
		finish();
	}

	/**
	 * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	 */
	@Override
	public void onResp(com.tencent.a.b.d.BaseResp mytest) {
		// Set before the switch, so the isLogin check in the success case always passes.
		isLogin = true;
		// Cleared first so that AppState holds a response only after a success.
		AppState.weChatResp = null;
		switch (mytest.errCode) {

			case 0: // 正确返回
				AppState.weChatResp = mytest;
				if (isLogin) {

					// 授权登录的响应
					if (AppState.weChatResp.getType() == 1) {
						// The cast to SendAuth.Resp relies on the type check just above.
						String code = ((SendAuth.Resp)AppState.weChatResp).code;
						dealAccessTokenByCode(code);
					}
				}
				break;

			case -2: // 用户取消
				changeUI("取消授权!");
				break;

			case -4: // 用户拒绝授权
				changeUI("拒绝授权!");
				break;

			default:
				changeUI("授权失败!");
				break;
		}
	}


	/**
	 * Shows the message, clears isLogin and closes the activity; every non-success error code ends
	 * here.
	 */
	private void changeUI(String msg){
		ClientUtils.showToast(WXEntryActivity.this,msg);
		isLogin = false;
		finish();

	}

	/**
	 * Percent-encodes str as UTF-8 for a query string, so a space becomes +; if encoding throws,
	 * the input is returned unencoded.
	 */
	public static String urlEnodeUTF8(String str){
		String result = str;
		try {
			result = URLEncoder.encode(str,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析微信返回的code信息
	 * @param code
	 */
	private void dealAccessTokenByCode(String code){
		get_access_token = getCodeRequest(code);
		// Runs the token work off the calling thread because the HTTP calls block.
		new Thread(downloadRun).start();
	}

	/**
	 * 利用code获取accessToken
	 */
	final void requestAccessTk(){
		int res = WXGetAccessToken();
		//处理收到的结果
		dealWithCode(res);
	}



	/**
	 * 利用code获取accessToken 后 处理微信返回的结果
	 * @param res
	 */
	final void dealWithCode(int res){
		// The shown callers pass only 0, 1 or 40029: 1 and 40029 end the flow and close the
		// activity, while 0 may retry.
		switch (res) {
			case 1://如果刷新成功
			case 40029://code失效或多次使用（40029），
				isLogin = false;
				handler.sendEmptyMessage(0);
				break;
			case 0://网络请求失败
				// With REQ_REFRESH_MAX at 2, the count goes 0→1 and then 1→2 over two retries, so
				// a third 0 result closes the activity.
				if (reqTokenCount<REQ_REFRESH_MAX) {//是否需要刷新
					reqTokenCount++;
					// Stored tokens are wiped before the retry; requestAccessTk then reposts the
					// code URL still held in get_access_token.
					WxLoginSpInfoUtil.clearWxLoginInfo(getApplicationContext());
					// The nested call comes back into dealWithCode with its own result, so the
					// retries recurse rather than loop.
					requestAccessTk();
				}else {
					isLogin = false;
					handler.sendEmptyMessage(0);
				}
				break;
			default:
				break;

		}
	}
	/** 获取登录的code的url
	 * @param code 微信登录授权成功返回的临时票据
	 * @return
	 */
	public static String getCodeRequest(String code) {
		String result = null;
		// replace swaps every match and writes the result back into the static template, so a
		// second call without cleanCache finds no placeholders left to fill.
		GetCodeRequest = GetCodeRequest.replace("APPID",urlEnodeUTF8("YOUR_WX_APP_ID"));
		GetCodeRequest = GetCodeRequest.replace("SECRET", urlEnodeUTF8(WxConstants.decodedValue));
		GetCodeRequest = GetCodeRequest.replace("CODE",urlEnodeUTF8(code));
		result = GetCodeRequest;
		return result;
	}
	/** 刷新登录的accessToken的url
	 * @return
	 */
	public static String getRefreshTokenRequest() {
		String result = null;
		REFRESH_TOKEN = REFRESH_TOKEN.replace("APPID", urlEnodeUTF8("YOUR_WX_APP_ID"));
		String refreshToken = WxLoginSpInfoUtil.getWxLoginValue(AppState.lastActivity,"wxRefreshToken");
		// Without a stored refresh token, the REFRESH_TOKEN placeholder stays in the URL.
		if (!TextUtils.isEmpty(refreshToken)) {
			REFRESH_TOKEN = REFRESH_TOKEN.replace("REFRESH_TOKEN",urlEnodeUTF8(refreshToken));
		}
		result = REFRESH_TOKEN;
		return result;
	}

	/**
	 * 第一次请求accessToken
	 * @return
	 */
	private int WXGetAccessToken(){

		int result = 0;
		// A new client is created for each call; the finally block shuts its connection manager
		// down whatever the outcome.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			// 请求httpPost
			HttpPost httpPost = new HttpPost(get_access_token);
			HttpResponse httpResp = httpClient.execute(httpPost);
			// Any status other than 200 leaves result at 0, which dealWithCode treats as a failed
			// request.
			if (httpResp.getStatusLine().getStatusCode() == 200) {
				InputStream ins = httpResp.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
				StringBuffer stringBuffer = new StringBuffer();
				String str = "";
				// readLine drops the line breaks, and the JSON still parses the same without them.
				while ((str = reader.readLine()) != null) {
					stringBuffer.append(str);
				}
				ins.close();
				String resultStr = stringBuffer.toString();


				// A reply without errcode counts as success even if a token field is absent; only
				// non-empty tokens are stored.
				JSONObject data1 = new JSONObject(resultStr);
				if (!data1.has("errcode")) {

					String access_token = "";
					String refresh_token = "";
					if (data1.has("access_token")) {
						access_token = (String) data1.get("access_token");
					}
					if (data1.has("refresh_token")) {
						refresh_token =  (String) data1.get("refresh_token");
					}
					if (!TextUtils.isEmpty(access_token)) {
						WxLoginSpInfoUtil.setWxLoginValue(AppState.lastActivity,"wxToken", access_token);
					}
					if (!TextUtils.isEmpty(refresh_token)) {
						WxLoginSpInfoUtil.setWxLoginValue(AppState.lastActivity,"wxRefreshToken", refresh_token);
					}

					// Stored as a decimal string of epoch milliseconds, which TokenRefreshRunnable
					// parses back with Long.parseLong for its 30-day check.
					WxLoginSpInfoUtil.setWxLoginValue(AppState.lastActivity,"wxResqTime", System.currentTimeMillis()+"");
					result = 1;

				}else {
					String errcode = data1.getString("errcode");
					if (!TextUtils.isEmpty(errcode)) {
						// A non-numeric errcode throws here and is caught below, which leaves
						// result at 0.
						result = Integer.parseInt(errcode);
						if (result == 40029) {
							// 40029 is returned unchanged so that dealWithCode closes the activity
							// instead of retrying the same code.
							return result;
						}
					}
					//业务定为40029 以外的一律为 网络请求失败
					result = 0;
				}
			}
		} catch (Exception e) {
			// Any caught exception leaves result at 0, because the assignments of 1 or a parsed
			// errcode come after the last call that can throw.
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;

	}
	/**
	 *刷新accessToken
	 */
	final int WXRefreshAccessToken(){

		int result = 0;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			// 请求httpPost
			HttpPost httpPost = new HttpPost(get_refresh_access_token);
			HttpResponse httpResp = httpClient.execute(httpPost);
			if (httpResp.getStatusLine().getStatusCode() == 200) {
				InputStream ins = httpResp.getEntity().getContent();
				BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
				StringBuffer stringBuffer = new StringBuffer();
				String str = "";
				while ((str = reader.readLine()) != null) {
					stringBuffer.append(str);
				}
				ins.close();
				String resultStr = stringBuffer.toString();


				JSONObject data1 = new JSONObject(resultStr);
				if (!data1.has("errcode")) {

					String access_token = "";
					// Only the access token is updated; the refresh token stored earlier is kept.
					if (data1.has("access_token")) {
						access_token = (String) data1.get("access_token");
					}
					if (!TextUtils.isEmpty(access_token)) {
						WxLoginSpInfoUtil.setWxLoginValue(AppState.lastActivity,"wxToken", access_token);
					}

					// Updating the time restarts the 30-day window that TokenRefreshRunnable
					// checks.
					WxLoginSpInfoUtil.setWxLoginValue(AppState.lastActivity,"wxResqTime", System.currentTimeMillis()+"");
					result = 1;

				}else {
					//返回错误码时一律视为网络请求失败
					result = 0;
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Each caught exception leaves result at 0, so dealWithCode falls back to the code
			// exchange.
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
	/*清空缓存*/
	public void cleanCache() {
		get_access_token = "";
		get_refresh_access_token = "";
		// Restoring the templates lets the next login fill fresh placeholders.
		GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
		REFRESH_TOKEN = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=APPID&grant_type=refresh_token&refresh_token=REFRESH_TOKEN";
		isLogin = false;
	}
}
