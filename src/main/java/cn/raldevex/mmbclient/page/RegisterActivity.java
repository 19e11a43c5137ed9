/*
 * Entry activity for registration. It reads a "bundle" extra and an "isRoot" flag from its intent
 * and passes both, with itself, to FragmentNavigator.showRegister.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

public class RegisterActivity extends BaseActivity
{
	private Bundle bundle;
	private boolean isRoot = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no intent or missing extras, bundle stays null and isRoot stays false.
		Intent intent = getIntent();
		if(intent != null){
			this.bundle = intent.getBundleExtra("bundle");
			this.isRoot = intent.getBooleanExtra("isRoot",false);
		}
		setContentView();
	}

	/**
	 * 页面跳转到注册
	 */
	private void setContentView() {
		FragmentNavigator.showRegister(bundle, this, isRoot);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
}
