/*
 * Builds the goods detail arguments from its intent. A caller-supplied "bundle" extra is reused
 * when present. Goods id, page and fromNav=false are then written into it before
 * FragmentNavigator.showProductDetail.
 */
package cn.raldevex.mmbclient.page;

import android.content.Intent;
import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;
import cn.raldevex.mmbclient.model.PageUrlVO;

/**
 * 商品详情页
 */
public class GoodsDetailActivity extends BaseActivity {
	
	// 商品id
	private int mGoodsId = 0;
	// 页面链接对象
	private PageUrlVO page = null;
	// 传过来的bundle
	private Bundle mBundle = null;

	/**
	 * 设置商品详情页
	 */
	private void setContentView() {
		if(mBundle == null) 
			mBundle = new Bundle();
		// These puts replace any id, page or fromNav keys already in a passed-in bundle. With no
		// goodsId extra, the id is 0.
		mBundle.putInt("id", mGoodsId);
		mBundle.putBoolean("fromNav", false);
		mBundle.putSerializable("page", page);
		FragmentNavigator.showProductDetail(this, mBundle);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent != null) {
			if(intent.hasExtra("goodsId"))
				mGoodsId = intent.getIntExtra("goodsId", 0);
			if(intent.hasExtra("page"))
				page = (PageUrlVO) intent.getSerializableExtra("page");
			if(intent.hasExtra("bundle"))
				mBundle  = intent.getBundleExtra("bundle");
		}
		
		setContentView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
