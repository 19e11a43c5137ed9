package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.PageNavigator2;

/**
 * Opens the address editor with the "bundle" extra.
 */
public class AddressEditActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageNavigator2.showEditAddress(this, getIntent().getBundleExtra("bundle"));
	}
}
