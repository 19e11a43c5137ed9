/*
 * Opens fragment index 3 through FragmentSkipUtil once the base header is built, titled 我的订单, with
 * the right icon and state area hidden.
 */
package cn.raldevex.ichat.activity;

import android.os.Bundle;

import cn.raldevex.ichat.fragmentwork.FragmentSkipUtil;

public class OrderActivity extends IchatBaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		goToOrderFragment();
	}
	private void goToOrderFragment() {
		// TITLE, SHOWRIGHT and SHOWSTATE are the keys the target fragment receives for configuring
		// the header.
		Bundle bu = new Bundle();
		bu.putString("TITLE", "我的订单");
		bu.putBoolean("SHOWRIGHT", false);
		bu.putBoolean("SHOWSTATE", false);
		FragmentSkipUtil.gotoFragment(this, 3,
				true, bu);
	}
}
