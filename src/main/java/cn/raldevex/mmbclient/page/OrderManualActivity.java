/*
 * Forwards the PageUrlVO and isRoot flag from its intent to FragmentNavigator.showOrderQuery.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;
import cn.raldevex.mmbclient.model.PageUrlVO;

/**
 * 输入订单activity
 * 
 */
public class OrderManualActivity extends BaseActivity{
	/**
	 * 是否是跟页面
	 */
	private boolean isRoot;
	/**
	 * 对应的page路径vo
	 */
	private PageUrlVO pageUrlVO;
	
	/**
	 * 设置视图内容
	 */
	private void setContentView(){
		FragmentNavigator.showOrderQuery(this,pageUrlVO,isRoot);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		if(intent != null){
			// A "page" extra of another serializable type throws ClassCastException. If the extra
			// is absent, the value is null.
			pageUrlVO=(PageUrlVO) intent.getSerializableExtra("page");
			isRoot=intent.getBooleanExtra("isRoot",false);
		}
		setContentView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
