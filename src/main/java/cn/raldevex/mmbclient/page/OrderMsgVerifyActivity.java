/*
 * Forwards the Bundle extra and the isRoot and fromNav flags from its intent to
 * FragmentNavigator.showSmsVerify.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * 订单用户短信校验页
 * 
 */
public class OrderMsgVerifyActivity extends BaseActivity {
	
	/**
	 * 页面是否在根目录
	 */
	private boolean isRoot=false;
	/**
	 * 进入页面的方式
	 */
	private boolean fromNav = false;
	/**
	 * 传递过来的bundle
	 */
	private Bundle bundle;
	
	/**
	 * 设置订单短信校验页面
	 */
	private void setContentView(){
		// The flag order after the activity is isRoot, then fromNav.
		FragmentNavigator.showSmsVerify(this,isRoot,fromNav, bundle);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent=getIntent();
		
		if(intent != null){
			// Absent extras leave bundle null and both flags false, which matches the field
			// defaults kept when the intent is null.
			bundle=intent.getBundleExtra("bundle");
			fromNav = intent.getBooleanExtra("fromNav", false);
			isRoot=intent.getBooleanExtra("isRoot", false);
		}

		setContentView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
