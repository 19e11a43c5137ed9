/*
 * Shows the browsing history page by passing fixed type 24 and its title string to
 * FragmentNavigator.showPageByType. It reads no intent extras.
 */
package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * @description 浏览页面
 *
 */
public class HistoryActivity extends BaseActivity {

	/**
	 * @description 设置页面内容
	 */
	private void setContentView() {
		FragmentNavigator.showPageByType(this, 24,
				"浏览足迹");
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
