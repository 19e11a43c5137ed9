/*
 * Passes the "bundle" extra from its intent unchanged to FragmentNavigator.showSpecialPage.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * 商品大图页面
 *
 */
public class GoodsDetailBigImgActivity extends BaseActivity {
	/**
	 * 传递过来的bundle
	 */
	private Bundle bundle;

	/**
	 * 设置商品大图页面
	 */
	private void setContentView() {
		// This cast succeeds only if this activity is a FragmentActivity.
		FragmentNavigator.showSpecialPage((FragmentActivity) this, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// A missing extra yields a null bundle.
		bundle = intent.getBundleExtra("bundle");
		setContentView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
