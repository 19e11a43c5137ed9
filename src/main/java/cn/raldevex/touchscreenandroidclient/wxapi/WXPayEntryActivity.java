package cn.raldevex.touchscreenandroidclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.touchscreenandroidclient.R;

import com.tencent.a.b.g.c;

public class WXPayEntryActivity extends Activity implements com.tencent.a.b.g.b_2 {
	
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
        
	private com.tencent.a.b.g.a_2 api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        
    	api = c.a(this, "YOUR_WX_APP_ID");
        api.a(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.a(intent, this);
	}

	@Override
	public void onReq(com.tencent.a.b.d.a_2 req) {
	}

	@Override
	public void onResp(com.tencent.a.b.d.b_2 mWXResp) {
		Log.e(TAG, "onPayFinish, errCode = " + mWXResp.a);
		BaseActivity.mWXResp=null;
		
		// 只处理支付的响应
		if(mWXResp.a() == 5){
			/**
			 * 微信返回 0：成功，-1：错误，-2：取消
			 */
			if(mWXResp.a==0){
				Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT).show();
				BaseActivity.mWXResp = mWXResp;
			}else if(mWXResp.a==-1){
				Toast.makeText(this, "支付失败!", Toast.LENGTH_SHORT).show();
			}else if(mWXResp.a==-2){
				Toast.makeText(this, "取消支付!", Toast.LENGTH_SHORT).show();

			}
			finish();
		}
	}
}
