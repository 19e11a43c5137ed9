/*
 * Entry activity for settings. It calls FragmentNavigator.showSettings after BaseActivity's
 * onCreate, and its onDestroy only calls through to the superclass.
 */
package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * 功能：更多设置
 *
 */
public class SettingActivity extends BaseActivity
{

	/**
	 * Opens the settings page straight from onCreate through FragmentNavigator.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
	}
	
	private void setContentView() {
		FragmentNavigator.showSettings(this);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

}
