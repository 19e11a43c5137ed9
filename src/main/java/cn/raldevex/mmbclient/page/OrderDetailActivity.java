/*
 * Reads the order id, the phone and the isRoot and fromNav flags from its intent and forwards them
 * to FragmentNavigator.showOrderDetail.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * 订单历史详情Activity
 * 
 */
public class OrderDetailActivity extends BaseActivity {
	/**
	 * 订单id
	 */
	private String orderId = "";
	/**
	 * 订单手机
	 */
	private String uPhone = "";
	/**
	 * 是否是根节点
	 */
	private boolean isRoot = false;
	/**
	 * 判断是否是在导航中点击进入的
	 */
	private boolean fromNav = false;
	
	/**
	 * 设置订单详情页面
	 */
	private void setContentView() {
		// Arguments go as id, activity, isRoot, fromNav, then phone last.
		FragmentNavigator.showOrderDetail(orderId,this,isRoot,fromNav,uPhone);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent != null) {
			// Missing orderId or uPhone extras overwrite the empty-string defaults with null, so
			// the fragment can receive nulls. Both flags default to false.
			orderId = intent.getStringExtra("orderId");
			uPhone = intent.getStringExtra("uPhone");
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
