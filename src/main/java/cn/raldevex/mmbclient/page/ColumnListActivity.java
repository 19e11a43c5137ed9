/*
 * Reads url, columnId, an optional PageUrlVO and a HomeDataVO from its intent. The first three
 * travel in a Bundle; the HomeDataVO goes as a separate argument to
 * FragmentNavigator.showTypedPage.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;
import cn.raldevex.mmbclient.model.HomeDataVO;
import cn.raldevex.mmbclient.model.PageUrlVO;

/**
 * @descript 专题列表页
 */
public class ColumnListActivity extends BaseActivity {
	
	// 专题url
	private String url;
	// 专题id
	private int mColumnId;
	// 对象
	private PageUrlVO mPage;
	// 首页数据
	private HomeDataVO homeData;

	/**
	 * 设置专题列表页面
	 */
	private void setContentView() {
		Bundle bundle = new Bundle();
		bundle.putInt("columnId", mColumnId);
		bundle.putString("url", url);
		bundle.putSerializable("page", mPage);
		FragmentNavigator.showTypedPage(this, bundle, homeData);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// A missing columnId extra defaults to 27. Missing url, page or homeData extras arrive as
		// null.
		mColumnId = intent.getIntExtra("columnId", 27);
		mPage = (PageUrlVO) intent.getSerializableExtra("page");
		homeData = (HomeDataVO) intent.getSerializableExtra("homeData");
		
		setContentView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
