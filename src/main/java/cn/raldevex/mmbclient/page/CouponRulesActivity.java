package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * Opens the coupon usage rules with the "bundle" extra.
 */
public class CouponRulesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentNavigator.showUsageRules(this, getIntent().getBundleExtra("bundle"));
	}
}
