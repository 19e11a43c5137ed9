package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.PageNavigator2;

/**
 * Opens the shake page; the "isLogin" extra tells whether the user is logged in.
 */
public class ShakeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageNavigator2.showUserState(this, getIntent().getBooleanExtra("isLogin", false));
	}
}
