package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.PageNavigator2;

public class FeedBackActivity extends BaseActivity{

	/**
	 * 设置反馈内容页面
	 */
	private void setContentView(){
		// The feedback page content comes from PageNavigator2; no intent extras are used.
		PageNavigator2.showFeedback(this);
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
