/*
 * Reads an optional PageUrlVO from its intent. It passes it, with fromNav set to false, in a new
 * Bundle to FragmentNavigator.showSubPage.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;
import cn.raldevex.mmbclient.model.PageUrlVO;

/**
 * @descript 限时抢商品页面
 */
public class LimitGrabActivity extends BaseActivity {
	// 页面url
	private PageUrlVO mPage;

	/**
	 * 设置限时抢页面
	 */
	private void setContentView() {

		Bundle bundle = new Bundle();
		bundle.putBoolean("fromNav", false);
		bundle.putSerializable("page", mPage);
		FragmentNavigator.showSubPage(this, bundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			// Without a "page" extra, the bundle still carries the page key with a null value.
			if (intent.hasExtra("page"))
				mPage = (PageUrlVO) intent.getSerializableExtra("page");
		}

		setContentView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
