package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

public class FeedBackActivity extends BaseActivity{

	/**
	 * 设置反馈内容页面
	 */
	private void setContentView(){
		// The feedback page content comes from FragmentNavigator; no intent extras are used.
		FragmentNavigator.showFeedback(this);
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
