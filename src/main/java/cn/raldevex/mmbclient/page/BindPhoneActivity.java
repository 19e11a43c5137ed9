package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * Opens the bind-phone page for the binding "type" extra.
 */
public class BindPhoneActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentNavigator.showBindMobile(getIntent().getIntExtra("type", 0), this);
	}
}
