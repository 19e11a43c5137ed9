package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 *  我的优惠券页面
 */
public class CouponActivity extends BaseActivity {

	/**
	 * 设置视图方法
	 */
	private void setContentView() {
		// The coupon page content comes from FragmentNavigator; this activity sets no layout itself.
		FragmentNavigator.showCoupons(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
