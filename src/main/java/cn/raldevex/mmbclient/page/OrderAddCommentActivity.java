/*
 * Passes an order id with the isRoot and fromNav flags from its intent to
 * FragmentNavigator.showReviewShare.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * 订单添加评论页
 * 
 */
public class OrderAddCommentActivity extends BaseActivity {

	/**
	 * 订单id
	 */
	private String orderId = "";
	/**
	 * 是否跟节点
	 */
	private boolean isRoot = false;
	/**
	 * 是否在导航页面点击打开
	 */
	private boolean fromNav = false;
	
	/**
	 * 设置订单评论页
	 */
	private void setContentView() {
		FragmentNavigator.showReviewShare(orderId,this,isRoot,fromNav);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if(intent != null) {
			// getStringExtra returns null for a missing orderId, which replaces the empty-string
			// default. Both flags default to false.
			orderId = intent.getStringExtra("orderId");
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
