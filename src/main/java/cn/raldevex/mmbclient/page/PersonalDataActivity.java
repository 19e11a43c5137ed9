package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.PageNavigator2;

/**
 * 功能：个人资料
 *
 */
public class PersonalDataActivity extends BaseActivity
{

	/**
	 * Opens the profile page straight from onCreate through PageNavigator2.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
	}
	
	/**
	 *  页面跳转
	 */
	private void setContentView() {
		PageNavigator2.showProfile(this);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

}
