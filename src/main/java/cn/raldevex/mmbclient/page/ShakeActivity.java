package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * Opens the shake page; the "isLogin" extra tells whether the user is logged in.
 */
public class ShakeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentNavigator.showUserState(this, getIntent().getBooleanExtra("isLogin", false));
	}
}
