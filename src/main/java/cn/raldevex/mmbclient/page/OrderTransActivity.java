/*
 * Passes the order id, the phone and the isRoot and fromNav flags from its intent to
 * FragmentNavigator.showLogistics.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * 订单跟踪
 * 
 */
public class OrderTransActivity extends BaseActivity {
	
	/**
	 * 订单id
	 */
	private String orderId = "";
	
	/**
	 * 是否是根目录页面
	 */
	private boolean isRoot = false;
	/**
	 * 是否是关导航栏跳转的
	 */
	private boolean fromNav = false;
	/**
	 * 手机号码
	 */
	private String phone = "";
	
	/**
	 * 设置视图
	 */
	private void setContentView(){
		// Arguments go as id, activity, isRoot, fromNav, then phone; the flags sit between the two
		// strings.
		FragmentNavigator.showLogistics(orderId,this,isRoot,fromNav,phone);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取传递过来的值
		Intent intent=getIntent();
		if(intent != null){
			// Missing orderId or phone extras replace the empty-string defaults with null. Both
			// flags fall back to false.
			orderId=intent.getStringExtra("orderId");
			phone=intent.getStringExtra("phone");
			fromNav = intent.getBooleanExtra("fromNav", false);
			isRoot = intent.getBooleanExtra("isRoot", false);
		}
		
		setContentView();  
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
