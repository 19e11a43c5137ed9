/*
 * Opens its page through FragmentNavigator.showGenericPage with a Bundle whose only entry is
 * fromNav, set to false. No intent extras are read.
 */
package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * 商品分类页
 *
 */
public class GoodsCategoryActivity extends BaseActivity {

	/**
	 * 设置商品分类页面
	 */
	private void setContentView() {
		
		Bundle bundle = new Bundle();
		// 是否是导航页面
		bundle.putBoolean("fromNav", false);
		FragmentNavigator.showGenericPage(this, bundle);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
