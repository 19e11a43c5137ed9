/*
 * Shows its page by passing fixed type 15 and its title string to
 * FragmentNavigator.showPageByType. It reads no intent extras.
 */
package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * @description 我的收藏页
 */
public class CollectActivity extends BaseActivity {

	/**
	 * 设置我的收藏页面
	 */
	private void setContentView() {
		FragmentNavigator.showPageByType(this,
				15,
				"我的收藏");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
