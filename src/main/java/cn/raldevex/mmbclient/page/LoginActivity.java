/*
 * Passes the intent's "bundle" extra and "isRoot" flag to FragmentNavigator.showLogin.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * 登录注册页
 *
 */
public class LoginActivity extends BaseActivity {
	
	private Bundle  bundle;
	private boolean isRoot;
	
	/**
	 * 设置登录注册页面
	 */
	private void setContentView() {
		FragmentNavigator.showLogin(bundle,this,isRoot);	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		if (intent != null){
			bundle=intent.getBundleExtra("bundle");
			// isRoot defaults to false when the extra is absent, and bundle is null without its
			// extra or when the intent is null.
			isRoot=intent.getBooleanExtra("isRoot", false);
		}	
		setContentView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
