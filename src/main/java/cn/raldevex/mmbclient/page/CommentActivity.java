package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * Opens the comments of the goods in the "goodsId" extra.
 */
public class CommentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentNavigator.showMoreComments(this, getIntent().getIntExtra("goodsId", 0));
	}
}
