package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * Thin entry activity: it reads its extras, then forwards to the product review page through
 * FragmentNavigator.
 */
public class OrderaddCommentCheckActivity extends BaseActivity {

	private String orderId = "";
	
	private boolean isRoot = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent != null){
			// getStringExtra gives null when the extra is absent, replacing the "" default.
			this.orderId = intent.getStringExtra("orderId");
			this.isRoot = intent.getBooleanExtra("isRoot", false);
		}
		setContentView();
	}

	/**
	 * 页面跳转到商品评价
	 */
	private void setContentView() {
		// Extras are read before this call in onCreate, so the navigator receives them.
		FragmentNavigator.showProductReview(orderId, this, isRoot);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
}
