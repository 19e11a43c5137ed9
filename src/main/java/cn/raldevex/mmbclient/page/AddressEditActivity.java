package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * Opens the address editor with the "bundle" extra.
 */
public class AddressEditActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentNavigator.showEditAddress(this, getIntent().getBundleExtra("bundle"));
	}
}
