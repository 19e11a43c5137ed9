package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.PageNavigator2;

/**
 * Opens the bind-phone page for the binding "type" extra.
 */
public class BindPhoneActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageNavigator2.showBindMobile(getIntent().getIntExtra("type", 0), this);
	}
}
