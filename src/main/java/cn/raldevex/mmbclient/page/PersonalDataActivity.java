package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * 功能：个人资料
 *
 */
public class PersonalDataActivity extends BaseActivity
{

	/**
	 * Opens the profile page straight from onCreate through FragmentNavigator.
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
		FragmentNavigator.showProfile(this);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

}
