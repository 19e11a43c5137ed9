/*
 * Collects a PageUrlVO, an isRoot flag and a previous Bundle from its intent and hands all three
 * to FragmentNavigator.showFindOrderForm.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;
import cn.raldevex.mmbclient.model.PageUrlVO;

public class OrderActivity extends BaseActivity {
	/**
	 * 判断是否is根目录
	 */
	private boolean isRoot;
	/**
	 * 上一次传过去的bundle
	 */
	private Bundle bundle;
	
	private PageUrlVO pageUrlVO;
	
	/**
	 * 设置视图
	 */
	private void setContentView() {
		FragmentNavigator.showFindOrderForm(this,pageUrlVO,isRoot,bundle);	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		if(intent != null){
			// No defaults are filled in: a missing page or bundle extra arrives as null, and a
			// missing isRoot arrives as false.
			pageUrlVO = (PageUrlVO) intent.getSerializableExtra("page");
			isRoot=intent.getBooleanExtra("isRoot", false);
			bundle=intent.getBundleExtra("bundle");
		}
		setContentView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
