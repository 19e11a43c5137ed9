package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.PageNavigator2;

/**
 * Opens the profile editor with the "bundle" extra.
 */
public class PersonalDataEditActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageNavigator2.showEditProfile(this, getIntent().getBundleExtra("bundle"));
	}
}
