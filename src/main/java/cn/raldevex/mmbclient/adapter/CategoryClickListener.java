package cn.raldevex.mmbclient.adapter;

import android.view.View;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.PageNavigator;

import com.raldevex.android.support.v4.app.FragmentActivity;

// 查看更多点击事件
class CategoryClickListener implements View.OnClickListener {

	final int categoryId;
	final CategoryGridAdapter adapter;

	CategoryClickListener(CategoryGridAdapter adapter, int categoryId) {
		this.adapter = adapter;
		this.categoryId = categoryId;
	}

	@Override
	public void onClick(View v) {

		// Opens the goods list only while goodsListClickState is 0, then sets it to 1, so repeated
		// clicks return early until it is 0 again.
		if (AppState.goodsListClickState == 0) {
			AppState.goodsListClickState++;
		} else
			return;
		PageNavigator.openGoodsList((FragmentActivity) adapter.context,
				this.categoryId, false);
	}
}
