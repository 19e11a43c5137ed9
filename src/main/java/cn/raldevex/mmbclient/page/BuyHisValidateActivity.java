/*
 * Forwards the "buyHistory" Bundle extra from its intent to FragmentNavigator.showIdentityVerify.
 * A missing extra or a null intent passes null.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

import com.raldevex.android.support.v4.app.FragmentActivity;

public class BuyHisValidateActivity extends BaseActivity {
	
	/**
	 * 设置视图
	 */
	private void setContentView(Bundle bundle){
		
		// This cast succeeds only if this activity is a FragmentActivity.
		FragmentNavigator.showIdentityVerify((FragmentActivity) this, bundle);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		Bundle b=null; 
		
		if(intent != null){
			b=intent.getBundleExtra("buyHistory");
		}
		
		setContentView(b);
	}
}
