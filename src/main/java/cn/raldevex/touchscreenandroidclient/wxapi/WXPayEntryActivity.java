/*
 * Shows the outcome of a WeChat payment and records a successful response in BaseActivity.mWXResp.
 * handleIntent routes the launching intent, or a new one, to onResp. For pay responses it shows a
 * toast for success, failure or cancellation, stores only a success, and closes; other response
 * types leave the activity open.
 */
package cn.raldevex.touchscreenandroidclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.touchscreenandroidclient.R;

import com.tencent.a.b.g.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements com.tencent.a.b.g.IWXAPIEventHandler {
	
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
        
	private com.tencent.a.b.g.IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	/**
	 * Incoming requests are ignored.
	 */
	@Override
	public void onReq(com.tencent.a.b.d.BaseReq req) {
	}

	@Override
	public void onResp(com.tencent.a.b.d.BaseResp mWXResp) {
		Log.e(TAG, "onPayFinish, errCode = " + mWXResp.errCode);
		// Cleared first, so after a pay response the field holds a response only on success.
		BaseActivity.mWXResp=null;
		
		// 只处理支付的响应
		if(mWXResp.getType() == 5){
			/**
			 * 微信返回 0：成功，-1：错误，-2：取消
			 */
			if(mWXResp.errCode==0){
				Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT).show();
				BaseActivity.mWXResp = mWXResp;
			}else if(mWXResp.errCode==-1){
				Toast.makeText(this, "支付失败!", Toast.LENGTH_SHORT).show();
			}else if(mWXResp.errCode==-2){
				Toast.makeText(this, "取消支付!", Toast.LENGTH_SHORT).show();

			}
			// Only pay responses close the activity; an error code other than 0, -1 or -2 closes
			// it without a toast.
			finish();
		}
	}
}
