/*
 * Entry activity that shows the phone-binding change page through
 * FragmentNavigator.showChangeBinding once BaseActivity's onCreate has run.
 */
package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

public class ReBindPhoneActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
	}
	
	private void setContentView() {
		FragmentNavigator.showChangeBinding(this);
	}
}
