/*
 * Copies url, columnId and an optional PageUrlVO from the launching intent into a Bundle. It adds
 * the fromNav and isRoot flags and hands the Bundle to FragmentNavigator.showHome.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;
import cn.raldevex.mmbclient.model.PageUrlVO;

/**
 * @descript 专题, 知新页
 */
public class ColumnActivity extends BaseActivity {
	
	// 页面URL
	private String url;
	// 专题id
	private int mColumnId;
	// 对象
	private PageUrlVO mPage;
	// 是否来自导航栏
	private boolean fromNav, isRoot;
	
	/**
	 * 设置专题、知新页面
	 */
	private void setContentView() {
		
		Bundle bundle = new Bundle();
		bundle.putInt("columnId", mColumnId);
		bundle.putString("url", url);
		bundle.putSerializable("page", mPage);
		bundle.putBoolean("fromNav", fromNav);
		// fromNav and isRoot are never assigned in this class, so both are always sent as false.
		bundle.putBoolean("isRoot", isRoot);

		FragmentNavigator.showHome(this, bundle);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// A missing columnId extra falls back to 27. A missing url or page comes through as null.
		mColumnId = intent.getIntExtra("columnId", 27);
		mPage = (PageUrlVO) intent.getSerializableExtra("page");
		
		setContentView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
