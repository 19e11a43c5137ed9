/*
 * Reads an optional PageUrlVO from the launching intent. It passes it, with fromNav set to false,
 * in a new Bundle to FragmentNavigator.showGroupPage.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;
import cn.raldevex.mmbclient.model.PageUrlVO;

/**
 * 每日预购抢界面
 * 
 */
public class AdvanDayGrabActivity extends BaseActivity {
	
	// 页面url
	private PageUrlVO mPage;

	private void setContentView() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("fromNav", false);
		bundle.putSerializable("page", mPage);
		FragmentNavigator.showGroupPage(this, bundle);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent != null) {
			// Without a "page" extra, mPage stays null and the bundle still carries the page key
			// with a null value.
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
