package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.PageNavigator2;

/**
 * 功能：更多设置
 *
 */
public class SettingActivity extends BaseActivity
{

	/**
	 * Opens the settings page straight from onCreate through PageNavigator2.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
	}
	
	/**
	 * This is a private no-arg method, not the framework's setContentView.
	 */
	private void setContentView() {
		PageNavigator2.showSettings(this);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

}
