/*
 * Entry activity for the message center. After BaseActivity setup, it passes itself and false to
 * FragmentNavigator.showMessageCenter.
 */
package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * 功能：消息中心
 *
 */
public class PushMsgActivity extends BaseActivity
{

	/**
	 * Opens the message center straight from onCreate through FragmentNavigator.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// BaseActivity's onCreate runs before navigation, so the base setup is in place first.
		super.onCreate(savedInstanceState);
		setContentView();
	}
	
	private void setContentView() {
		FragmentNavigator.showMessageCenter(this, false);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

}
