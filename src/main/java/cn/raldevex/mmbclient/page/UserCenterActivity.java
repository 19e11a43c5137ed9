/*
 * Entry activity for the user center. After BaseActivity setup, it builds a bundle with fromNav
 * set to false and passes it, with itself cast to FragmentActivity, to
 * FragmentNavigator.showListPage.
 */
package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

import com.raldevex.android.support.v4.app.FragmentActivity;

/**
 * 功能：个人中心
 *
 */
public class UserCenterActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
	}
	
	/**
	 * 页面跳转
	 */
	private void setContentView() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("fromNav", false);
		FragmentNavigator.showListPage((FragmentActivity) this,bundle);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

}
